/*
 * Returns the view model store of the lazily resolved owner; the first call forces the Lazy to
 * resolve that owner.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
