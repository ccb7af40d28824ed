/*
 * Returns the ViewModelStore of an owner that is held lazily, on every invocation.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class AuthenticationFragmentSpecialInlinedViewModelsDefault3(
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading value creates the owner on the first call only, and later calls reuse it.
        return this.ownerDelegate.value.viewModelStore
    }
}
