/*
 * Runs the stored producer and casts its result to ViewModelStoreOwner; a result of any other
 * type, or null, makes the cast throw.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.lifecycle.ViewModelStoreOwner
import functions.Function0
import kotlin.jvm.internal.Lambda

class PromotionFragmentViewModelsOwner32(function0: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    @JvmField
    val `$ownerProducer`: Function0<*> = function0

    override fun invoke(): ViewModelStoreOwner {
        return `$ownerProducer`.invoke() as ViewModelStoreOwner
    }
}
