/*
 * Produces CreationExtras for view model creation by trying three sources in order and returning
 * the first non-null one.
 */
package com.melnodex.melnodex.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ViewModelExtrasProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<CreationExtras>(0), Function0<CreationExtras> {
   /**
    * Consulted first; a null producer or a null result falls through to the owner's defaults.
    */
   private val extrasProducer: Function0<CreationExtras?>? = null

   override fun invoke(): CreationExtras {
      val producer: Function0<CreationExtras?>? = extrasProducer
      if (producer != null) {
         val extras: CreationExtras? = producer.invoke()
         if (extras != null) {
            return extras
         }
      }

      // Reading value resolves the lazy owner on first use; owners without a default factory skip
      // straight to the empty extras.
      val owner: ViewModelStoreOwner = ownerDelegate.value
      val factoryOwner: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
      if (factoryOwner != null) {
         val extras: CreationExtras? = factoryOwner.defaultViewModelCreationExtras
         if (extras != null) {
            return extras
         }
      }

      return CreationExtras.Empty
   }
}
