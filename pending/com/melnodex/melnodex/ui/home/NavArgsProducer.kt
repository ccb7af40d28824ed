/*
 * Supplies the fragment's arguments Bundle on demand, failing loudly when there is none.
 */
package com.melnodex.melnodex.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class NavArgsProducer(private val fragment: Fragment): Lambda<Bundle>(0), Function0<Bundle> {
   override fun invoke(): Bundle {
      // Throws IllegalStateException naming the fragment when arguments are null.
      val arguments: Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
      return arguments
   }
}
