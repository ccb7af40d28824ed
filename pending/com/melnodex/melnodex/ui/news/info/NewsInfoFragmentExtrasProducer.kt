package com.melnodex.melnodex.ui.news.info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import m5.CreationExtras

/**
 * Supplies the creation extras for the news info view model: the owner's default extras,
 * or empty extras when the owner provides none.
 */
public class NewsInfoFragmentExtrasProducer(
    ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras)? = null

    private val ownerDelegate: Lazy<ViewModelStoreOwner> = ownerDelegate

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // The owner is read from the lazy only when extras are requested, so it is not resolved
        // while this producer is being built.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
