/*
 * Shows a short snackbar on the fragment's root view when an identity card picture upload fails;
 * every Throwable gets the same fixed message.
 */
package com.melnodex.melnodex.ui.settings.profile

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId

class IdentityCardUploadErrorObserver(private val fragment: ProfileSettingsFragment) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        fragment.requireContext().showShortSnackBarWithResId(
            R.string.message_an_error_occurred_while_uploading_identity_card_picture,
            fragment.binding.root,
            true
        )
    }
}
