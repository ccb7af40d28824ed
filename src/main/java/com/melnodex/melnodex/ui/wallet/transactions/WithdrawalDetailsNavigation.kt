package com.melnodex.melnodex.ui.wallet.transactions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import java.time.ZonedDateTime

/** A withdrawal's details' argument (safe args, written by hand): the withdrawal's [id]. */
class WithdrawalDetailsArgs(val id: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WithdrawalDetailsArgs(bundle.getLong("id"))
    }
}

/** The report dialog's arguments: the withdrawal's currency and when it was made. */
class ReportPreRequireDialogArgs(val currencyId: Long, val withdrawalDate: ZonedDateTime) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReportPreRequireDialogArgs(
            bundle.getLong("currencyId"), bundle.getSerializable("withdrawalDate") as ZonedDateTime
        )
    }
}

/** The sent withdrawal report's dialog's argument: the report's tracking id. */
class ReportSuccessfulDialogArgs(val trackingId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReportSuccessfulDialogArgs(bundle.getString("trackingId").orEmpty())
    }
}

/** A withdrawal's details' ways out: its code step, and reporting a problem with it. */
object WithdrawalDetailsFragmentDirections {
    fun toWithdrawalDetailsById(withdrawId: Long): NavDirections =
        Action(R.id.withdrawal_details_to_verification, bundleOf("withdrawId" to withdrawId))

    fun toWithdrawalDetailsAtTime(currencyId: Long, withdrawalDate: ZonedDateTime): NavDirections =
        Action(R.id.withdrawal_details_to_report, bundleOf("currencyId" to currencyId, "withdrawalDate" to withdrawalDate))

    /**
     * The report sent about the withdrawal, in the reports' detail dialog (`navigation_report_detail`),
     * under its arguments' names: the date as the report list hands it on, no description its kind.
     */
    fun toWithdrawalReportInfo(description: String, type: String?, status: String?, date: ZonedDateTime?, trackingCode: String?): NavDirections =
        Action(R.id.withdrawal_details_to_report_info, bundleOf(
            "title" to trackingCode.orEmpty(), "errorType" to type, "checkState" to status, "date" to date?.toInstant()?.toString(),
            "message" to description.ifEmpty { null },
        ))

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
