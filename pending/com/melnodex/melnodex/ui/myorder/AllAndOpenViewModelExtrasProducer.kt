package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras from the host activity, so requireActivity throws if the fragment is
 * detached.
 */
class AllAndOpenViewModelExtrasProducer(
    val thisActivityViewModels: Fragment
) : () -> CreationExtras {
    val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        // Falls back to the activity's default extras when no producer is set
        return producer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
