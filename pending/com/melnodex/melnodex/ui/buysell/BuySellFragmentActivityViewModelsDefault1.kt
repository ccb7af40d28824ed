/*
 * Returns the hosting activity's ViewModelStore when invoked, so view models obtained through it
 * are shared at activity scope.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class BuySellFragmentActivityViewModelsDefault1(
    val fragment: Fragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().viewModelStore
    }
}
