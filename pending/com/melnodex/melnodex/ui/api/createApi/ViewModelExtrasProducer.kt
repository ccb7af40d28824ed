/*
 * Supplies creation extras for a view model by trying, in order, its own extras producer, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // The owner's extras are used only when the lazily resolved owner implements
        // HasDefaultViewModelProviderFactory.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
