/*
 * Chooses the ViewModelProvider.Factory used to create a view model: the lazily held owner's
 * default factory if available, or otherwise the fragment's default factory.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class AuthenticationFragmentSpecialInlinedViewModelsDefault5(
    @JvmField val thisViewModels: Fragment,
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    /**
     * Reading ownerDelegate.value resolves the owner on the first call, and later calls reuse that
     * owner.
     */
    override fun invoke(): ViewModelProvider.Factory {
        var factory: ViewModelProvider.Factory?
        val owner = this.ownerDelegate.value
        // When the owner does not implement HasDefaultViewModelProviderFactory, as with a plain
        // ViewModelStoreOwner, control skips to the fragment's factory.
        val hasDefaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        // Owner has no factory of its own; use the fragment's
        factory = this.thisViewModels.defaultViewModelProviderFactory
        return factory
    }
}
