/*
 * Returns whatever the producer gives, cast to ViewModelStoreOwner; any other type fails with
 * ClassCastException.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class EasyDealFragmentViewModelsDefault2(private val ownerProducer: () -> Any): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = ownerProducer() as ViewModelStoreOwner
}
