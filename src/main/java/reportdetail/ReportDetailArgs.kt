package reportdetail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * A report's details' arguments (safe args, written by hand), read from what the report list hands on
 * (ReportListDirections.actionReportDetail): the tracking code is its title, the status its check state.
 */
class ReportDetailArgs(
    val date: String?, val status: String?, val trackingCode: String, val description: String?, val address: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReportDetailArgs(
            bundle.getString("date"), bundle.getString("checkState"), bundle.getString("title").orEmpty(),
            bundle.getString("message") ?: bundle.getString("errorType"), bundle.getString("address"),
        )
    }
}
