/*
 * Zero-argument callback that returns the fragment captured at construction on every call.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider21(
    val fragment: Fragment,
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment = fragment
}
