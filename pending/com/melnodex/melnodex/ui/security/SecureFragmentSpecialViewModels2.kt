/*
 * Forwards to the wrapped owner producer on each call, so the owner is resolved only when needed.
 */
package com.melnodex.melnodex.ui.security

import androidx.lifecycle.ViewModelStoreOwner

class SecureFragmentSpecialViewModels2(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
