/*
 * Resolves the lazy owner on first call and returns its ViewModelStore, where the view models it
 * holds are kept.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class EasyDealFragmentViewModelsDefault3(private val ownerDelegate: Lazy<*>): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = (ownerDelegate.value as ViewModelStoreOwner).getViewModelStore()
}
