/*
 * Dispatches security-screen commands by name: login history and active sessions navigate through
 * navigateSafe from the security destination, and the rest call fragment methods. Any other string
 * is ignored because the when has no else branch.
 */
package com.melnodex.melnodex.ui.security

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class SecureFragmentObserver7(private val f: SecureFragment) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        when (it) {
            "loginHistory" -> {
                UiUtils.navigateSafe(
                    f.findNavController(),
                    ActionOnlyNavDirections(R.id.security_to_login_history),
                    R.id.navigation_security
                )
            }
            "GoogleAuthenticate" -> {
                f.onGoogleAuthenticateClicked()
            }
            "GoogleAuthenticateCheckBox" -> {
                // The switch is flipped before the shared handler runs, so a checkbox tap reaches
                // onGoogleAuthenticateClicked with the toggled state already applied.
                f.binding.switchSecureFragmentGoogleAuthenticate.setChecked(!f.binding.switchSecureFragmentGoogleAuthenticate.isChecked())
                f.onGoogleAuthenticateClicked()
            }
            "PinCodeFragment" -> {
                // Protected-action activation is reset first, then the navigation is chosen by
                // whether a PIN code already exists.
                f.resetActivatingProtectedAction()
                f.navigateToSecurity( f.viewModel.hasPinCode() as Boolean, false)
            }
            "ActiveSession" -> {
                UiUtils.navigateSafe(
                    f.findNavController(),
                    ActionOnlyNavDirections(R.id.action_secureFragment_to_activeSessionFragment),
                    R.id.navigation_security
                )
            }
        }
    }
}
