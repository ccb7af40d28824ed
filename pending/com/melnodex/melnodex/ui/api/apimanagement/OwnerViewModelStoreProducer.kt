/*
 * Supplies the ViewModelStore of a lazily resolved owner; reading the delegate's value initializes
 * the owner on first call.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> { override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore }
