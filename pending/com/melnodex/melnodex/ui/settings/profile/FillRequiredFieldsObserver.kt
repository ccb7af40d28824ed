/*
 * Shows a short snackbar on the fragment's root view asking the user to fill in the required
 * fields each time it is invoked with Unit.
 */
package com.melnodex.melnodex.ui.settings.profile

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId

class FillRequiredFieldsObserver(private val fragment: ProfileSettingsFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.requireActivity().showShortSnackBarWithResId(
            R.string.fill_req_fields,
            fragment.binding.root,
            true
        )
    }
}
