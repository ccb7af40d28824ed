/*
 * Picks the ViewModelProvider.Factory: the owner from ownerDelegate supplies its default factory
 * if it implements HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import l1.m_2

class FactoryProvider15(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = m_2.y(ownerDelegate)
        // For an owner that is only a ViewModelStoreOwner, the safe cast yields null and the
        // fragment's factory is returned.
        val provider = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        return provider
    }
}
