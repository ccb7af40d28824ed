/*
 * Returns the same fragment on every call, to serve as the view model owner.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.fragment.app.Fragment

class ViewModelsOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
