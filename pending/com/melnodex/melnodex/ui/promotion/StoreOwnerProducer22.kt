/*
 * Returns the ViewModelStoreOwner from the wrapped producer, calling that producer anew on every
 * invocation.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerProducer22(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
