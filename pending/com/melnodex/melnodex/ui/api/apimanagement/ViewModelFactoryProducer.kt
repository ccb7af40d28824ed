/*
 * Chooses the ViewModelProvider.Factory for view models scoped to a lazily resolved owner.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * An owner that implements HasDefaultViewModelProviderFactory supplies its own default
     * factory; any other owner falls back to the fragment's default factory.
     */
    override fun invoke(): ViewModelProvider.Factory = (this.ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.fragment.defaultViewModelProviderFactory
}
