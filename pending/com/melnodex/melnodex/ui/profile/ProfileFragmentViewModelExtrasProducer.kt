/*
 * Supplies CreationExtras for a view model lookup: a set producer is asked first, then the lazily
 * resolved owner's default extras if it offers them, otherwise CreationExtras.Empty.
 */
package com.melnodex.melnodex.ui.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileFragmentViewModelExtrasProducer(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  private val extrasProducer: (() -> CreationExtras)? = null

  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
    (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
  }
}
