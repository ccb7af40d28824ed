/*
 * Returns the ViewModelStore of the lazily resolved owner; reading owner.value creates that owner
 * on first access.
 */
package com.melnodex.melnodex.ui.security

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SecureFragmentSpecialViewModels3(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        val store: ViewModelStore = owner.value.viewModelStore
        return store
    }
}
