/*
 * Chooses the ViewModel factory: the owner's default factory when the owner offers one, and the
 * fragment's own default factory otherwise.
 */
package com.melnodex.melnodex.ui.security

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SecureFragmentSpecialViewModels5(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        val storeOwner: ViewModelStoreOwner = owner.value
        val factory: ViewModelProvider.Factory
        // For example, a fragment owner supplies its own factory, while a plain
        // ViewModelStoreOwner gets the fragment's; the elvis also covers a null factory from the
        // owner.
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            factory =
                storeOwner.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
        } else {
            factory = this.fragment.defaultViewModelProviderFactory
        }

        return factory
    }
}
