/*
 * Owner producer that returns the fragment it was built with.
 */
package com.melnodex.melnodex.ui.security

import androidx.fragment.app.Fragment

class SecureFragmentSpecialViewModels1(private val fragment: Fragment) : Function0<Fragment> {
    public override fun invoke(): Fragment {
        return fragment
    }
}
