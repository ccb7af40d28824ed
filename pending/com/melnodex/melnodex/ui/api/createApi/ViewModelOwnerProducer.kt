/*
 * Returns the captured fragment itself on every call, acting as the producer of the view model
 * owner.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.fragment.app.Fragment

class ViewModelOwnerProducer(
    private val thisViewModels: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
