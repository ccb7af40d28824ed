/*
 * Forwards each call to the wrapped owner producer and returns its ViewModelStoreOwner without
 * caching it, so every invoke runs the producer again.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class AuthenticationFragmentSpecialInlinedViewModelsDefault32(
    @JvmField val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke()
    }
}
