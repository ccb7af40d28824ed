/*
 * Picks the view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default.
 */
package com.melnodex.melnodex.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      val owner: ViewModelStoreOwner = ownerDelegate.value
      val factoryOwner: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
      val ownerFactory: ViewModelProvider.Factory?
      if (factoryOwner != null) {
         ownerFactory = factoryOwner.defaultViewModelProviderFactory
      } else {
         ownerFactory = null
      }

      var factory: ViewModelProvider.Factory? = ownerFactory
      // Reached when the owner lacks a default factory or provides null; the fragment's default
      // factory is used instead, and the final non-null assertion relies on it.
      if (ownerFactory == null) {
         factory = fragment.defaultViewModelProviderFactory
      }

      return factory!!
   }
}
