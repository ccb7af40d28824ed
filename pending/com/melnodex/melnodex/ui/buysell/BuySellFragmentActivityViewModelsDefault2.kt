/*
 * Supplies creation extras for an activity-scoped view model: a producer's result is used when
 * present, otherwise the hosting activity's default extras.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class BuySellFragmentActivityViewModelsDefault2(
    val fragment: Fragment
) : Lambda<Any>(0), () -> Any {
    /**
     * Declared as null, so invoke falls back to the activity's extras.
     */
    val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): Any {
        val extras = extrasProducer?.invoke()
        return extras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
