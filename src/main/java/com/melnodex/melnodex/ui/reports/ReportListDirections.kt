package com.melnodex.melnodex.ui.reports

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the report list leads (safe args, written by hand). */
object ReportListDirections {
    /** A report's details: its tracking code ([title]), kind, check state, date and message. */
    fun actionReportDetail(title: String, errorType: String?, checkState: String?, date: String?, message: String?): NavDirections =
        Action(R.id.action_report_detail, bundleOf(
            "title" to title, "errorType" to errorType, "checkState" to checkState, "date" to date, "message" to message,
        ))

    /** The dialog that adds a report. */
    fun actionAddReport(): NavDirections = Action(R.id.action_report_list_to_add_report, bundleOf())

    private class Action(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections
}
