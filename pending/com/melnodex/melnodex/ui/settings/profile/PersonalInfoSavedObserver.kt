/*
 * Shows a short success snackbar about saved personal info on the fragment's root view; unlike the
 * error observers, it leaves out the trailing true argument.
 */
package com.melnodex.melnodex.ui.settings.profile

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId

class PersonalInfoSavedObserver(private val fragment: ProfileSettingsFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.requireContext().showShortSnackBarWithResId(
            R.string.message_personal_info_has_been_saved_successfully,
            fragment.binding.root
        )
    }
}
