/*
 * Supplies creation extras for a view model in a fixed order: the producer field's extras when set
 * and non-null, then the default extras of the owner resolved from the lazy delegate, then
 * ViewModelExtras.Empty.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import delegates.Lazy
import extras.ViewModelExtras
import functions.Function0
import kotlin.jvm.internal.Lambda
import owners.ViewModelOwners

class PromotionFragmentViewModelsExtras29(lazy: Lazy) : Lambda<ViewModelExtras>(0), Function0<ViewModelExtras> {
    @JvmField
    val `$extrasProducer`: Function0<ViewModelExtras?>? = null

    @JvmField
    val `$owner$delegate`: Lazy = lazy

    override fun invoke(): ViewModelExtras {
        val function0 = `$extrasProducer`
        // A null result from the producer falls through to the owner lookup below.
        if (function0 != null) {
            val extras = function0.invoke()
            if (extras != null) {
                return extras
            }
        }
        val viewModelStoreOwner: ViewModelStoreOwner = ViewModelOwners.ownerOf(`$owner$delegate`)
        // Safe cast: owners lacking the interface give null, not an exception.
        val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        // Without producer extras, use the owner's default extras, else empty ones
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: ViewModelExtras.Empty
    }
}
