/*
 * Supplies the creation extras for a view model: extras from extrasProducer win when present, then
 * the owner's default extras, then CreationExtras.Empty, so the result is never null.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras?>? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // The first call creates the lazy owner.
        val owner = ownerDelegate.value
        val res = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras else null
        return res ?: CreationExtras.Empty
    }
}
