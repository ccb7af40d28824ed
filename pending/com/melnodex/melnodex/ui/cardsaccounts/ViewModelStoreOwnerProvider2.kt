/*
 * Forwards each call to ownerProducer. Nothing is cached, so repeated calls run the producer
 * again.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
