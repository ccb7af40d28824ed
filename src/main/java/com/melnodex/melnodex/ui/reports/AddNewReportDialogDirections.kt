package com.melnodex.melnodex.ui.reports

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the add-report dialog leads (safe args, written by hand): the deposit report's form. */
object AddNewReportDialogDirections {
    fun actionAddToSubmitError(): NavDirections = ActionOnlyNavDirections(R.id.action_add_to_submit_error)
}
