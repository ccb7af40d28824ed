/*
 * Forwards to ownerProducer on each invoke and returns whatever owner it yields, with no caching,
 * so repeated calls run the producer again.
 */
package com.melnodex.melnodex.ui.profile

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelsDefaultStoreOwner(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
