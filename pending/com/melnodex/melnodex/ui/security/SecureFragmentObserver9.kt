/*
 * Navigates to change password each time it fires, whatever the Boolean's value, passing the
 * security destination id to navigateSafe.
 */
package com.melnodex.melnodex.ui.security

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class SecureFragmentObserver9(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            UiUtils.navigateSafe(
                f.findNavController(),
                ActionOnlyNavDirections(R.id.security_to_change_password),
                R.id.navigation_security
            )
        })
    }
}
