package com.melnodex.melnodex.ui.security

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.settings.twofa.TwoFASmsToggleVerificationViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import errors.getErrorMessage
import java.io.IOException
import navigation.NavTarget
import network.NetworkUtils

/**
 * Turns a true value into the SMS verification flow, or a network error when offline. False and
 * null do nothing.
 */
class SmsOrEmailClickObserver(private val fragment: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) {
                // Without a connection the network error is shown instead of opening the verification
                if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                    UiUtils.showError(
                        fragment.requireContext(),
                        getErrorMessage(IOException(), fragment.requireContext()),
                        fragment.requireParentFragment().requireView().rootView,
                        true
                    )
                } else {
                    // The verification screen is identified by the view model's class name, with
                    // no arguments.
                    UiUtils.navigateSafe(
                        fragment.findNavController(),
                        NavTarget.Destination(
                            TwoFASmsToggleVerificationViewModel::class.java.getName(),
                            null,
                            0L,
                            false
                        ), R.id.navigation_security
                    )
                }
                // Runs on both paths, inverting the switch whether or not navigation happened.
                // The binding later sets it from the reported two-factor status.
                fragment.binding.switchSecureFragmentSecureWhitSmsOrEmail.setChecked(!fragment.binding.switchSecureFragmentSecureWhitSmsOrEmail.isChecked())
            }
        })
    }
}
