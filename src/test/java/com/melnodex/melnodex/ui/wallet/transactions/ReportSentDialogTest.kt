/*
 * Opens the dashboard, jumps straight to the report-sent destination with tracking id "WR-4821",
 * checks that the dialog shows exactly its message and its Confirm button, then taps Confirm and
 * checks that the dialog is gone and the dashboard is current again. Each test finishes by
 * dismissing the latest dialog, taking the activity through pause, stop and destroy, and letting
 * the app run one more idle step.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * A sent withdrawal report's dialog (`ReportSuccessfulDialog`). Nothing in the code opens it, so the
 * test opens its destination through the navigation controller with a tracking id.
 */
@RunWith(RobolectricTestRunner::class)
class ReportSentDialogTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The property is read once before any test of the class, so whatever its getter sets
            // up is done before the first activity is built.
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theDialogShowsTheTrackingIdAndItsConfirmClosesIt() {
        screen = DashboardTest.openDashboard()
        // Clears a dialog the dashboard may have opened, so the dialog found after navigating is
        // the report's.
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_report_successful, bundleOf("trackingId" to "WR-4821"))
        AppStart.idle(2)

        val dialog = ShadowDialog.getLatestDialog()
        val texts = Screen.visibleTexts(dialog.window!!.decorView)
        // Comparing the whole list checks the order and that nothing else is visible in the
        // dialog.
        assertEquals(listOf("Report WR-4821 sent: Withdrawal problem", "Confirm"), texts)

        Screen.tap(Screen.find(dialog.window!!.decorView, "Confirm", tappable = true)!!)
        AppStart.idle(2)
        assertFalse(dialog.isShowing)
        // Confirm leaves the navigation controller back on the dashboard, where the test navigated
        // from.
        assertEquals(R.id.navigation_dashboard, nav.currentDestination?.id)
    }
}
