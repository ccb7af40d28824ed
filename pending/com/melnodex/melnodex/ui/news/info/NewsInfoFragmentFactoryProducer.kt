/*
 * Resolves the view model factory on each call by reading the lazy owner, then uses the owner's
 * default factory when it implements HasDefaultViewModelProviderFactory, otherwise the fragment's
 * default factory.
 */
package com.melnodex.melnodex.ui.news.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model factory: the owner's default factory, falling back to the fragment's.
 */
public class NewsInfoFragmentFactoryProducer(
    fragment: Fragment,
    ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    private final val ownerDelegate: Lazy<ViewModelStoreOwner> = ownerDelegate
    private final val fragment: Fragment = fragment

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value here rather than in the constructor defers resolving the owner until a
        // factory is requested.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
