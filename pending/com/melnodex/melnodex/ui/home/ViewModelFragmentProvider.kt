/*
 * Returns the fragment it was built with on every call, with no lookup.
 */
package com.melnodex.melnodex.ui.home

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class ViewModelFragmentProvider(private val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {
   override fun invoke(): Fragment {
      return fragment
   }
}
