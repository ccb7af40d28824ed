/*
 * Adapts an untyped producer into a ViewModelStoreOwner producer by casting its result on each
 * call; a result that is not an owner throws ClassCastException.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: Function0<*>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
