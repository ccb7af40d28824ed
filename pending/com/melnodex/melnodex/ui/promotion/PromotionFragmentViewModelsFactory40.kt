/*
 * Picks the view model factory: the default factory of the owner resolved from the lazy delegate
 * when that owner implements HasDefaultViewModelProviderFactory, otherwise the default factory of
 * the captured fragment.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import delegates.Lazy
import functions.Function0
import kotlin.jvm.internal.Lambda
import owners.ViewModelOwners

class PromotionFragmentViewModelsFactory40(fragment: Fragment, lazy: Lazy) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    @JvmField
    val `$this_viewModels`: Fragment = fragment

    @JvmField
    val `$owner$delegate`: Lazy = lazy

    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner: ViewModelStoreOwner = ViewModelOwners.ownerOf(`$owner$delegate`)
        val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        var defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
        // Null here means the safe cast found no HasDefaultViewModelProviderFactory; for example,
        // a plain ViewModelStoreOwner makes the fragment's own factory the result.
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = `$this_viewModels`.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory
    }
}
