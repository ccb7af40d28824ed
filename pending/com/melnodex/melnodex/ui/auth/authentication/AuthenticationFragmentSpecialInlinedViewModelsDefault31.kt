/*
 * Returns the stored fragment unchanged on each call, so it can be passed where a no-argument
 * Fragment producer is expected.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class AuthenticationFragmentSpecialInlinedViewModelsDefault31(
    @JvmField val thisViewModels: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        return this.thisViewModels
    }
}
