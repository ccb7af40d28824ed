/*
 * Hands back the same fragment passed to the constructor on every invocation; it holds no other
 * state.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.fragment.app.Fragment
import functions.Function0
import kotlin.jvm.internal.Lambda

class PromotionFragmentViewModelsFragment26(fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    @JvmField
    val `$this_viewModels`: Fragment = fragment

    override fun invoke(): Fragment {
        return `$this_viewModels`
    }
}
