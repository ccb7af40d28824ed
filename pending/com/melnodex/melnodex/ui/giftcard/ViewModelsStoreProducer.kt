/*
 * Adapts an owner producer to ViewModelStoreOwner; a produced value of another type throws
 * ClassCastException.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProducer(
    private val ownerProducer: Function0<Any>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
