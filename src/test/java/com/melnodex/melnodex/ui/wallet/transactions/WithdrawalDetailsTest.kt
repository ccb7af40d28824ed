/*
 * Drives the withdrawal details screen in Robolectric against a server whose state the tests edit
 * directly, then checks what the screen shows and what it changed in that state. Each test first
 * calls openWithdrawal, which logs a user in, plants a withdrawal with locked funds, starts
 * MainActivity and walks the wallet tab to the details destination, keeping the controller in
 * screen. The getters main, nav, state and texts read through screen or AppStart on every use, so
 * they only work after that call. close tears the activity down after every test, whether it
 * opened one or not.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CardsState
import com.melnodex.server.WalletState
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A withdrawal's details, opened from the wallet's deposit and withdrawal history, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class WithdrawalDetailsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The value is thrown away. Reading it once per class, before any test starts an
            // activity, puts whatever its getter sets up in place first.
            AppStart.server
        }
    }

    /**
     * Stays null until openWithdrawal builds the activity, and close copes with null when a test
     * fails before then.
     */
    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws if read before a test has opened the activity.
     */
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state
    /**
     * Because this is a getter, every read walks the current view tree again and returns a fresh
     * list.
     */
    private val texts get() = Screen.visibleTexts(main.window.decorView)

    /** Taps [text] in the dialog on top when one shows, else in the activity. */
    private fun tap(text: String, seconds: Long = 2) {
        // getLatestDialog keeps returning the last dialog after it closes, so the isShowing check
        // sends taps back to the activity once that dialog is gone.
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: main.window
        Screen.tap(Screen.find(window.decorView, text, tappable = true) ?: error("no $text in ${Screen.visibleTexts(window.decorView)}"))
        AppStart.idle(seconds)
    }

    /** Runs the app until [text] shows (a snackbar's message shows for a short while only). */
    private fun waitFor(text: String) {
        // The 60-second deadline uses nanoTime, which cannot jump when the wall clock changes.
        val end = System.nanoTime() + java.time.Duration.ofSeconds(60).toNanos()
        while (text !in texts) {
            check(System.nanoTime() < end) { "no $text in $texts" }
            // The main looper advances in 50 ms steps, so a snackbar that lasts a few seconds is
            // seen before it hides. The sleep gives work on other threads real time to run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * [login]'s withdrawal of 0.003 BTC (locked) with [status], made [hoursAgo] hours ago, opened from
     * the wallet tab's History, its Withdraw tab and the withdrawal's row.
     */
    private fun openWithdrawal(login: String, status: Int, hoursAgo: Long, txId: String? = null): WalletState.Withdraw {
        SessionTest.logIn(login)
        val user = state.findUser(login)!!
        // Moves 0.003 of currency 1 from available to locked, which is the balance a made
        // withdrawal leaves. getValue throws if the user has no entry for that currency.
        user.available[1L] = user.available.getValue(1L) - BigDecimal("0.003")
        user.locked[1L] = BigDecimal("0.003")
        // The address includes the status, so each test's row can be found by its text. The time
        // is hoursAgo hours back: for example, 2 hours gives now minus 7,200,000 ms.
        val withdraw = WalletState.Withdraw(state.wallet.newId(), user.sid, 1L, BigDecimal("0.003"), "bc1q-$status-details", null, status,
            System.currentTimeMillis() - hoursAgo * 3_600_000, txId, networkId = 1)
        state.wallet.withdraws += withdraw
        AppStart.skipIntro()
        // The withdrawal is already in the server state when the activity starts, so the history's
        // first load lists it.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.shown(main)
        // Closes a dialog shown on start, if there is one, so that taps reach the activity.
        ShadowDialog.getLatestDialog()?.dismiss()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
        AppStart.idle(3)
        tap("History")
        tap("Withdraw")
        tap("BTC")
        AppStart.idle(2)
        // Fails at once if the three taps did not land on the details destination.
        assertEquals(R.id.navigation_withdrawal_details, nav.currentDestination?.id)
        return withdraw
    }

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        // Each step is a safe call, so a test that never opened the activity ends here without an
        // error.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun aWaitingWithdrawalIsShownMarkedFavouriteContinuedAndCancelled() {
        // A status 6 withdrawal made now, so the screen offers both to continue verification and
        // to cancel.
        val withdraw = openWithdrawal("wtx21@example.com", 6, 0)
        val user = state.findUser("wtx21@example.com")!!
        assertTrue(texts.toString(), texts.containsAll(listOf("0.003 BTC", "bc1q-6-details",
            "Continue verification", "Cancel withdrawal")))

        // Its address becomes one of the user's favourites, and the mark comes back off.
        tap("Favourite address")
        assertTrue(state.cards.addresses.single { it.sid == user.sid && it.address == "bc1q-6-details" }.isFavorite)
        tap("Favourite address")
        assertFalse(state.cards.addresses.single { it.sid == user.sid && it.address == "bc1q-6-details" }.isFavorite)

        // Still waiting for its code: verification goes on on the code step.
        tap("Continue verification")
        assertEquals(R.id.navigation_withdraw_verification, nav.currentDestination?.id)
        // The code step receives this withdrawal's id through its navigation arguments.
        assertEquals(withdraw.id, nav.currentBackStackEntry?.arguments?.getLong("withdrawId"))
        nav.popBackStack()
        AppStart.idle(2)

        // Cancelled after the confirmation: the locked amount is available again.
        tap("Cancel withdrawal")
        tap("Yes")
        AppStart.idle(2)
        // Cancelling leaves status 4 and returns the 0.003, so available is 0.007 + 0.003 = 0.010
        // and nothing stays locked.
        assertEquals(4, withdraw.statusId)
        assertEquals(0, user.locked.getValue(1L).signum())
        assertEquals(BigDecimal("0.010"), user.available.getValue(1L))
        assertTrue(texts.toString(), "Cancel withdrawal" !in texts && "Continue verification" !in texts)
    }

    @Test
    fun theMarkFollowsThisCoinsAddressNotTheSameAddressSavedForAnotherCoin() {
        openWithdrawal("wtx21f@example.com", 6, 0)
        val user = state.findUser("wtx21f@example.com")!!
        // The same address is a favourite of another coin too (one address can serve several coins).
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 3, 2, "bc1q-6-details", null, true)
        tap("Favourite address")
        tap("Favourite address")
        // Only the currency 1 row is checked: it must lose its mark after the two taps.
        assertFalse(state.cards.addresses.single { it.sid == user.sid && it.currencyId == 1L }.isFavorite)
        assertFalse(main.findViewById<android.widget.CheckBox>(R.id.chkIsFav).isChecked)
    }

    @Test
    fun aProblemIsReportedAnHourAfterTheWithdrawalOnlyAndTheLinkOpensTheExplorer() {
        // Status 1, made two hours ago and carrying a transaction id, so the screen has a link and
        // the hour rule allows a report.
        val old = openWithdrawal("wtx22r@example.com", 1, 2, "tx-details")
        val user = state.findUser("wtx22r@example.com")!!
        assertTrue(texts.toString(), "Cancel withdrawal" !in texts && "tx-details" in texts)

        tap("Open link")
        // The app starts a chooser, and the view intent inside it holds the explorer link built
        // from the transaction id.
        val chooser = shadowOf(main).nextStartedActivity
        val target = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://explorer.example/tx/tx-details", target.data.toString())

        // Two hours after it was made, the report goes to the exchange, which gives it a tracking code.
        tap("Report a problem")
        assertEquals(R.id.navigation_report_pre_require, nav.currentDestination?.id)
        tap("Send report")
        AppStart.idle(2)
        val report = state.reports.reports.single { it.sid == user.sid }
        assertEquals(old.id, report.withdrawId)
        assertEquals(1, report.typeId)

        // A withdrawal made just now, not on chain yet: no link, and it can't be reported yet.
        val fresh = WalletState.Withdraw(state.wallet.newId(), user.sid, 1L, BigDecimal("0.001"), "bc1q-fresh", null, 1,
            System.currentTimeMillis(), networkId = 1)
        state.wallet.withdraws += fresh
        // Returns to the history destination without popping it, then navigates straight to the
        // new row's details by its id.
        nav.popBackStack(R.id.navigation_wallet_history, false)
        AppStart.idle(2)
        nav.navigate(R.id.navigation_withdrawal_details, android.os.Bundle().apply { putLong("id", fresh.id) })
        AppStart.idle(3)
        assertTrue(texts.toString(), "bc1q-fresh" in texts)
        // Idles for 0 seconds so the short message is polled for before it hides.
        tap("Open link", 0)
        waitFor("There is no link to open yet")
        tap("Report a problem")
        tap("Send report", 0)
        waitFor("A withdrawal can be reported an hour after it was made")
        AppStart.idle(2)
        // The refused report added nothing, so the earlier one is still the only one.
        assertEquals(1, state.reports.reports.count { it.sid == user.sid })
    }

    @Test
    fun onceItsReportIsSentReportAProblemOpensThatReport() {
        openWithdrawal("deperr17b@example.com", 1, 2)
        val user = state.findUser("deperr17b@example.com")!!
        tap("Report a problem")
        tap("Send report")
        val report = state.reports.reports.single { it.sid == user.sid }

        tap("Report a problem")
        assertEquals(R.id.navigation_report_detail, nav.currentDestination?.id)
        // The report detail shows as a dialog, so its texts come from the dialog's window rather
        // than the activity's.
        val details = Screen.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(details.toString(), details.containsAll(listOf(
            report.trackingCode, main.getString(R.string.title_withdraw_problem), main.getString(R.string.title_state_pending),
        )))
    }
}
