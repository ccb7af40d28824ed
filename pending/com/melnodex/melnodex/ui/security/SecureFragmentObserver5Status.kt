/*
 * Applies a reported two-factor status after hiding the loading dialog: the SMS-or-email switch
 * follows the SMS flag.
 */
package com.melnodex.melnodex.ui.security

import com.melnodex.melnodex.models.TwoFAStatus

class SecureFragmentObserver5Status(private val f: SecureFragment) : Function1<TwoFAStatus, Unit> {
    public override fun invoke(it: TwoFAStatus) {
        it?.let (fun(status: TwoFAStatus) {
            f.loadingDialog.hide()
            f.binding.switchSecureFragmentSecureWhitSmsOrEmail.setChecked(status.isSmsAuthEnabled())
            // Each method's image is raised to elevation 8 when enabled and flat at 0 otherwise;
            // the authenticator state sets only its image, no switch.
            f.binding.imageViewSecureFragmentGoogleAuthenticator.setElevation(
                if (status.isGoogleAuthEnabled() as Boolean) 8.0F else 0.0F
            )
            f.binding.imageViewSecureFragmentSecureWhitSmsOrEmail.setElevation(
                if (status.isSmsAuthEnabled() as Boolean) 8.0F else 0.0F
            )
        })
    }
}
