/*
 * Picks the factory that builds the view model, reading the lazily resolved store owner each time
 * it is invoked.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class EasyDealFragmentViewModelsDefault5(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<*>): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Prefers the owner's own factory, else falls back to the fragment's.
        return this.let {
            // The owner must be a ViewModelStoreOwner or the cast throws; the fragment's factory
            // is used only when the owner lacks a default factory.
            val storeOwner = ownerDelegate.value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelProviderFactory()
        } ?: thisViewModels.getDefaultViewModelProviderFactory()
    }
}
