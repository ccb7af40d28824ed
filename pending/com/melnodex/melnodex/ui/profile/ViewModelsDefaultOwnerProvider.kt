/*
 * Supplier that returns the fragment it was built with on every call and never creates a new one.
 */
package com.melnodex.melnodex.ui.profile

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ViewModelsDefaultOwnerProvider(
    private val thisViewModels: Fragment
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
