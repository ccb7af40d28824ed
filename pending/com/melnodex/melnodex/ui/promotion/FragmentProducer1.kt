/*
 * Returns the same captured fragment on every invocation, acting as a zero-argument Fragment
 * supplier.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer1(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
