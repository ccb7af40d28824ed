/*
 * Invokes the wrapped producer and casts its result to ViewModelStoreOwner, so a null or non-owner
 * result makes the cast throw.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<Any?>) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
