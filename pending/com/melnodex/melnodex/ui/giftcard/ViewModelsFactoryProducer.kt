/*
 * Picks the view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default factory.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy owner creates it on the first call.
        val owner = ownerDelegate.value
        val res = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else null
        return res ?: fragment.defaultViewModelProviderFactory
    }
}
