/*
 * Supplies creation extras for a view model: a configured extras producer is tried first, and
 * otherwise the owner's default extras are used.
 */
package com.melnodex.melnodex.ui.security

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SecureFragmentSpecialViewModels4(private val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    /**
     * Held null, so invoke always takes the owner fallback.
     */
    private val extrasProducer: Function0<CreationExtras?>? = null

    public override fun invoke(): CreationExtras {
        val producer: Function0<CreationExtras?>? = extrasProducer
        if (producer != null) {
            val extras: CreationExtras? = producer.invoke()
            if (extras != null) {
                return extras
            }
        }

        val storeOwner: ViewModelStoreOwner = owner.value
        // A Fragment owner implements HasDefaultViewModelProviderFactory and yields its default
        // extras; an owner without that interface gets CreationExtras.Empty.
        return if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
