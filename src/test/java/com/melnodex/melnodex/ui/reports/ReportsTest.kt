/*
 * Walks help and support's problem reports through the UI against the exchange server held by
 * AppStart. openAddDialog navigates to help and support, opens the report list, then opens the add
 * dialog and returns its subject spinner. Tests pick a subject, confirm it, and read the matching
 * report from the server by the user's sid. The subjects offered depend on the user's wallets: a
 * balance below zero adds a third subject. Confirming the no-deposit subject opens a separate
 * deposit form whose report also carries the coin, network, transaction id and amount.
 */
package com.melnodex.melnodex.ui.reports

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Problem reports from help and support: the list, a new report, its details. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val state get() = AppStart.server.state

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    /**
     * Lists the spinner's subjects in adapter order; the positions given to setSelection below
     * follow this order.
     */
    private fun subjects(spinner: Spinner) = (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as ReportItems).name }

    /** Opens the add dialog from help and support's report list. */
    private fun openAddDialog(): Spinner {
        screen = MainScreen.open()
        val navController = MainScreen.navController(screen!!)
        navController.navigate(R.id.navigation_help_and_support)
        AppStart.idle(1)
        // Each step idles before the next lookup, so the list's and the dialog's views exist when
        // they are searched for.
        main.findViewById<View>(R.id.btnGoToReportList).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_report_list, navController.currentDestination?.id)
        main.findViewById<View>(R.id.fabNew).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_add_report, navController.currentDestination?.id)
        // The add-report destination shows as a dialog, so the spinner is found in the dialog, not
        // in the activity's views.
        return MainScreen.dialog(screen!!).findViewById(R.id.spReportSubject)
    }

    @Test
    fun aReportAddedFromHelpAndSupportShowsInTheListAndOpensWithItsTrackingCodeAndState() {
        val sid = SessionTest.logIn("reports16@example.com").second.user.sid
        val spinner = openAddDialog()
        // With no wallet below zero, "can't submit an order" is not offered.
        assertEquals(listOf(main.getString(R.string.label_cant_withdraw), main.getString(R.string.label_no_deposit)), subjects(spinner))

        // Confirms with the default first subject, can't withdraw, which the server records with
        // the BANNED type id.
        MainScreen.dialog(screen!!).findViewById<View>(R.id.btnConfirm).performClick()
        AppStart.idle(2)
        val report = state.reports.reports.single { it.sid == sid }
        assertEquals(ErrorTrackingTypeId.BANNED.value, report.typeId)
        // Cancel leaves the add dialog and returns to the report list, where the new report should
        // now show.
        MainScreen.dialog(screen!!).findViewById<View>(R.id.btnCancel).performClick()
        AppStart.idle(2)

        val navController = MainScreen.navController(screen!!)
        assertEquals(R.id.navigation_report_list, navController.currentDestination?.id)
        // The report's row is found by its tracking code, which the server assigned.
        val row = Screen.find(main.window.decorView, report.trackingCode, tappable = true)
        assertTrue(Screen.visibleTexts(main.window.decorView).toString(), row != null)
        assertTrue(Screen.tap(row!!))
        AppStart.idle(1)
        assertEquals(R.id.navigation_report_detail, navController.currentDestination?.id)
        // The detail destination is also a dialog, so its texts are read from the dialog's window.
        val details = Screen.visibleTexts(MainScreen.dialog(screen!!).window!!.decorView)
        assertTrue(details.toString(), details.containsAll(listOf(
            report.trackingCode, main.getString(R.string.title_state_pending), main.getString(R.string.title_cant_withdraw),
        )))
    }

    @Test
    fun aWalletBelowZeroOffersCantSubmitAnOrderWhichReportsThatKind() {
        val sid = SessionTest.logIn("reports16neg@example.com").second.user.sid
        // Writes the negative balance under the trade state's lock, the lock that guards trade
        // state on the server. A wallet with id 1 below zero is what makes the third subject
        // appear.
        synchronized(state.trade.lock) { state.findUser("reports16neg@example.com")!!.available[1L] = BigDecimal("-0.001") }
        val spinner = openAddDialog()
        assertEquals(main.getString(R.string.label_cant_submit_order), subjects(spinner).last())

        // Position 2 is the third subject, can't submit an order.
        spinner.setSelection(2)
        AppStart.idle(1)
        MainScreen.dialog(screen!!).findViewById<View>(R.id.btnConfirm).performClick()
        AppStart.idle(2)
        assertEquals(ErrorTrackingTypeId.NEGATIVE.value, state.reports.reports.single { it.sid == sid }.typeId)
    }

    @Test
    fun noDepositOpensTheDepositFormWhichWantsAPickedCoinAndSendsTheReportThatJoinsTheList() {
        val sid = SessionTest.logIn("deperr17@example.com").second.user.sid
        // Position 1 is the no-deposit subject; confirming it opens the deposit form rather than
        // sending a report.
        openAddDialog().setSelection(1)
        AppStart.idle(1)
        MainScreen.dialog(screen!!).findViewById<View>(R.id.btnConfirm).performClick()
        AppStart.idle(2)
        val navController = MainScreen.navController(screen!!)
        assertEquals(R.id.navigation_submit_deposit_error, navController.currentDestination?.id)
        val form = MainScreen.dialog(screen!!)

        // Nothing goes out before a coin is picked from the list.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        AppStart.idle(1)
        // Without a chosen coin the submit tap sends nothing to the server.
        assertTrue(state.reports.reports.none { it.sid == sid })

        val coin = form.findViewById<AutoCompleteTextView>(R.id.txtCurrency)
        // Finds the adapter position of the currency with id 1, which the report below records as
        // its currency.
        val btc = (0 until coin.adapter.count).first { (coin.adapter.getItem(it) as Currency).id == 1L }
        // Calls the item-click listener directly, as a pick from the drop-down would, with no
        // parent view; this is what fills the network list.
        coin.onItemClickListener!!.onItemClick(null, coin, btc, 0)
        AppStart.idle(2)
        val network = form.findViewById<AutoCompleteTextView>(R.id.txtNetwork)
        // The chosen coin offers exactly one network, picked at position 0 and recorded with
        // network id 1.
        assertEquals(1, network.adapter.count)
        network.onItemClickListener!!.onItemClick(null, network, 0, 0)
        form.findViewById<EditText>(R.id.txtAmount).setText("0.002")
        form.findViewById<EditText>(R.id.txtTxid).setText("tx-deperr17")
        form.findViewById<EditText>(R.id.txtAddress).setText("bc1q-deperr17")
        form.findViewById<EditText>(R.id.txtLink).setText("https://explorer.example/tx/tx-deperr17")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        AppStart.idle(2)
        val report = state.reports.reports.single { it.sid == sid }
        assertEquals(listOf(ErrorTrackingTypeId.DEPOSIT.value, 1L, 1L, "tx-deperr17", "0.002"),
            listOf(report.typeId, report.currencyId, report.networkId, report.txid, report.amount))

        // The form closes on the add dialog, whose Cancel shows the list with the report.
        assertEquals(R.id.navigation_add_report, navController.currentDestination?.id)
        MainScreen.dialog(screen!!).findViewById<View>(R.id.btnCancel).performClick()
        AppStart.idle(2)
        assertTrue(Screen.visibleTexts(main.window.decorView).toString(), Screen.find(main.window.decorView, report.trackingCode, tappable = true) != null)
    }
}
