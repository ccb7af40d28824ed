/*
 * Calls the wrapped owner producer on every invocation and returns whatever owner it yields,
 * without caching it.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
