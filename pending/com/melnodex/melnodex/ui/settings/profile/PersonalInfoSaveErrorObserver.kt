/*
 * Shows a short snackbar on the fragment's root view when saving personal info fails; every
 * Throwable gets the same fixed message.
 */
package com.melnodex.melnodex.ui.settings.profile

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId

class PersonalInfoSaveErrorObserver(private val fragment: ProfileSettingsFragment) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        fragment.requireContext().showShortSnackBarWithResId(
            R.string.message_an_error_occurred_while_saving_profile_info,
            fragment.binding.root,
            true
        )
    }
}
