/*
 * Picks the CreationExtras for building a view model.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class EasyDealFragmentViewModelsDefault4(private val ownerDelegate: Lazy<*>): Lambda<Any>(0), () -> Any {
    private val extrasProducer: (() -> Any?)? = null

    override fun invoke(): Any {
        val factoryPromise = this.extrasProducer
        // Extras from the producer win when they are non-null.
        if(factoryPromise != null) {
            val factory = factoryPromise.invoke() as CreationExtras?
            if(factory != null) {
                return factory
            }
        }
        val storeOwner = ownerDelegate.value as ViewModelStoreOwner
        // Otherwise the owner's default creation extras are used when it implements
        // HasDefaultViewModelProviderFactory, and CreationExtras.Empty when it does not or gives
        // null, so the result is never null.
        return (if(storeOwner as? HasDefaultViewModelProviderFactory != null) (storeOwner as HasDefaultViewModelProviderFactory).getDefaultViewModelCreationExtras() else null) ?: CreationExtras.Empty
    }
}
