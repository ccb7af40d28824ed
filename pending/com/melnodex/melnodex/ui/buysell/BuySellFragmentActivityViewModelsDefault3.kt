/*
 * Returns the hosting activity's default view model factory, so activity-scoped view models are
 * created the way the activity creates them.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class BuySellFragmentActivityViewModelsDefault3(
    val fragment: Fragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
