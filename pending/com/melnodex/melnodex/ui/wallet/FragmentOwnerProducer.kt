/*
 * Returns the fragment given at construction each time it is invoked, serving as an owner
 * producer.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerProducer(private val thisViewModels: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
