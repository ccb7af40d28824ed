/*
 * Produces the CreationExtras for building a view model from the first of three sources that
 * yields a value: the extras producer, the owner's default extras, then CreationExtras.Empty.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class AuthenticationFragmentSpecialInlinedViewModelsDefault39(
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * A producer returning null is handled the same as no producer, so the lookup continues with
     * the owner.
     */
    @JvmField
    val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        var obj: CreationExtras?
        val function0 = this.extrasProducer
        if (function0 != null) {
            obj = function0.invoke()
            if (obj != null) {
                return obj
            }
        }
        // Fall back to the owner's default extras, then to empty extras
        val owner = this.ownerDelegate.value
        // An owner that lacks HasDefaultViewModelProviderFactory, such as a bare
        // ViewModelStoreOwner, leaves this null, and Empty is returned.
        val hasDefaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        obj = hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
        if (obj == null) {
            obj = CreationExtras.Empty
        }
        return obj
    }
}
