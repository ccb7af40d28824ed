/*
 * Supplies the CreationExtras used to create view models scoped to a lazily resolved owner.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras?>? = null

    /**
     * The owner's default extras are used when it implements HasDefaultViewModelProviderFactory;
     * otherwise CreationExtras.Empty is returned.
     */
    override fun invoke(): CreationExtras = this.extrasProducer?.invoke() ?: (this.ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
