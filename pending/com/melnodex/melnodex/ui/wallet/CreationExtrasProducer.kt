/*
 * Supplies CreationExtras for a ViewModel request by trying sources in order. It first uses the
 * optional extras producer, then the lazily resolved owner's default creation extras, and falls
 * back to CreationExtras.Empty.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    /**
     * Declared with a null value and never set, so invoke skips this source.
     */
    val extrasProducer: Function0<CreationExtras?>? = null

    override fun invoke(): CreationExtras {
        val extras: CreationExtras? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reading the Lazy value resolves the owner on first access, and later calls reuse that
        // owner.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            val creationExtras: CreationExtras? = owner.defaultViewModelCreationExtras
            if (creationExtras != null) {
                return creationExtras
            }
        }
        return CreationExtras.Empty
    }
}
