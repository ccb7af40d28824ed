/*
 * Shows a snackbar confirming that an error-tracking report was sent, with the report's tracking
 * code and a category label filled into one string resource.
 */
package com.melnodex.melnodex.ui.settings.profile

import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showSnackBarDefaults
import domain.ErrorTrackingReport

class ReportSentObserver(private val fragment: ProfileSettingsFragment) :
    (ErrorTrackingReport) -> Unit {
    override fun invoke(it: ErrorTrackingReport) {
        // A null typeId is looked up as 0; when fromId returns null or its value is null, errCat
        // is null.
        val errCat =
            ErrorTrackingTypeId.fromId(it.typeId ?: 0)?.value?.let { fragment.getString(it) }
        fragment.requireActivity().showSnackBarDefaults(
            title = fragment.getString(
                R.string.label_report_sent,
                it.trackingCode,
                errCat
            ),
            0,
            root = fragment.binding.root
        )
    }
}
