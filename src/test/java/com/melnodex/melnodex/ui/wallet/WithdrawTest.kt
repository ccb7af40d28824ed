package com.melnodex.melnodex.ui.wallet

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.zxing.client.android.Intents
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CardsState
import com.melnodex.server.ExchangeState
import com.melnodex.server.WithdrawState
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Crypto withdrawals from the withdraw screen and its code step, and the saved addresses' favourites, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
// Drawn natively: a scroll bar that fades never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WithdrawTest {

    companion object {
        const val ADDRESS = "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7kv8f3t4"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** The window on top: the dialog that shows, else the activity's. */
    private fun top(): View = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: main.window.decorView

    private fun texts() = Screen.visibleTexts(top())

    /**
     * Lets the app and the server work until [done] holds, for up to 20 seconds. It looks after each
     * 50 ms of the main looper: a short message shows for 1.5 s of it, which passes within one AppStart.idle(1).
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            if (System.nanoTime() > end) error("no $what in ${texts()}")
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shows(vararg text: String) = waitFor(text.joinToString()) { texts().containsAll(text.toList()) }

    /** Taps [text], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun tap(text: String, seconds: Long = 1) {
        waitFor(text) { Screen.find(top(), text, tappable = true) != null }
        assertTrue(text, Screen.tap(Screen.find(top(), text, tappable = true)!!))
        AppStart.idle(seconds)
    }

    /** Types [text] into [field], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun type(field: String, text: String, seconds: Long = 1) {
        waitFor(field) { Screen.find(top(), field) != null }
        assertTrue(field, Screen.type(Screen.find(top(), field)!!, text))
        AppStart.idle(seconds)
    }

    /** [login] at KYC level 2 (crypto withdrawals), logged in, on the withdraw screen of BTC as the coin's withdraw opens it. */
    private fun openWithdraw(login: String): ExchangeState.User {
        val user = SessionTest.logIn(login).second.user
        user.kycLevel = 2
        // The scan button's once-only guide is taken as seen.
        (AppStart.context as MainApplication).prefManager.setShowCaseView(mapOf("withdraw_scan" to 1))
        AppStart.skipIntro()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.shown(main)
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_withdraw, bundleOf("walletId" to 1L))
        shows("Available: 0.01 BTC", "Network: BTC")
        return user
    }

    /** The user's withdrawals on the server. */
    private fun withdrawals(user: ExchangeState.User) = state.wallet.withdraws.filter { it.sid == user.sid }

    /** Fills the form with [amount] BTC to [address], confirms it and its withdrawal step, and waits for the code step. */
    private fun submit(amount: String, address: String = ADDRESS) {
        type("Destination address", address)
        type("Amount", amount)
        tap("Withdraw")
        // The confirmation: the amount, the network's fee and what arrives.
        shows("Amount: $amount", "Fee: 0.0005", "You receive: ${BigDecimal(amount) - BigDecimal("0.0005")}", "To: $address")
        tap("Yes")
        tap("Confirm")
        waitFor("the code step") { nav.currentDestination?.id == R.id.navigation_withdraw_verification }
    }

    /** Runs [block], in which the confirmed withdrawal opens the withdrawals' history, and lets that screen open. */
    private fun intoHistory(block: () -> Unit) {
        block()
        AppStart.idle(2)
    }

    @Test
    fun aBtcWithdrawalWithItsCodeLocksTheAmountAndGoesPending() {
        val user = openWithdraw("withdraw1@example.com")

        submit("0.001")
        val withdraw = withdrawals(user).single()
        assertEquals(WithdrawState.AWAITING_CODE, withdraw.statusId)
        assertEquals(0, BigDecimal("0.001").compareTo(withdraw.amount))
        assertEquals(ADDRESS, withdraw.address)
        // The amount is locked while it waits: 0.01 - 0.001 left to spend.
        assertEquals(0, BigDecimal("0.009").compareTo(user.available.getValue(1L)))
        assertEquals(0, BigDecimal("0.001").compareTo(user.locked.getValue(1L)))

        // The code step asked the server to send the code, to the user's e-mail.
        waitFor("the code sent") { state.messages.any { it.to == "withdraw1@example.com" && "withdrawal" in it.text } }
        shows("The code was sent to withdraw1@example.com")
        val code = state.messages.last { it.to == "withdraw1@example.com" }.code

        // A wrong code is refused and the withdrawal keeps waiting.
        type("The code sent to you", if (code == "123456") "654321" else "123456", 0)
        shows("The code is wrong")
        assertEquals(WithdrawState.AWAITING_CODE, withdraw.statusId)

        intoHistory {
            type("The code sent to you", code)
            waitFor("the withdrawal pending") { withdraw.statusId == WithdrawState.PENDING }
        }
        assertEquals(WithdrawState.PENDING, withdraw.statusId)
        assertEquals(0, BigDecimal("0.001").compareTo(user.locked.getValue(1L)))
    }

    @Test
    fun withTheAuthenticatorOnTheCodeStepAsksForItsCodeToo() {
        val user = openWithdraw("withdraw2@example.com")
        user.totpKey = ExchangeState.newTotpKey()
        // The second factor's state is asked for when the code step opens.
        submit("0.002")
        waitFor("the authenticator's field") { Screen.find(top(), "Authenticator code") != null }
        val withdraw = withdrawals(user).single()
        waitFor("the code sent") { state.messages.any { it.to == "withdraw2@example.com" } }
        type("The code sent to you", state.messages.last { it.to == "withdraw2@example.com" }.code)
        AppStart.idle(2)
        // The SMS code alone isn't sent while the authenticator's is missing.
        assertEquals(WithdrawState.AWAITING_CODE, withdraw.statusId)

        intoHistory {
            type("Authenticator code", ExchangeState.totp(user.totpKey!!))
            waitFor("the withdrawal pending") { withdraw.statusId == WithdrawState.PENDING }
        }
        assertEquals(WithdrawState.PENDING, withdraw.statusId)
    }

    @Test
    fun anEmptyAddressAnAmountBelowTheMinimumOrAboveTheBalanceAreRefusedBeforeAnythingIsSent() {
        val user = openWithdraw("withdraw3@example.com")

        type("Amount", "0.001")
        tap("Withdraw")
        shows("Enter the destination address")

        type("Destination address", ADDRESS)
        type("Amount", "0.0009")
        tap("Withdraw")
        // 0.0009 is above the fee (0.0005) but below the BTC network's minimum.
        shows("Less than the minimum withdrawal of 0.001")

        type("Amount", "0.02")
        tap("Withdraw")
        shows("More than your balance of 0.01")

        assertTrue(withdrawals(user).isEmpty())
        assertEquals(0, BigDecimal("0.01").compareTo(user.available.getValue(1L)))
    }

    @Test
    fun theServerRefusesAWithdrawalBelowTheUsersLevelOrMinimumAndKeepsTheBalance() {
        val user = openWithdraw("withdraw4@example.com")
        // Below the level that allows crypto withdrawals, the server says so on submission.
        user.kycLevel = 1
        submitRefused("0.001", "Authenticate your account to withdraw")
        assertTrue(withdrawals(user).isEmpty())
        assertEquals(0, BigDecimal("0.01").compareTo(user.available.getValue(1L)))
    }

    /** Submits the form and expects the server's [message] instead of the code step. */
    private fun submitRefused(amount: String, message: String) {
        type("Destination address", ADDRESS)
        type("Amount", amount)
        tap("Withdraw")
        tap("Yes")
        tap("Confirm", 0)
        shows(message)
        assertEquals(R.id.navigation_withdraw, nav.currentDestination?.id)
    }

    @Test
    fun backFromTheCodeStepAfterThePinReturnsToTheFormWithoutASecondWithdrawal() {
        (AppStart.context as MainApplication).prefManager.run { savePinCode("1234"); setProtectedActions(setOf("4")) }
        val user = openWithdraw("withdraw7@example.com")
        type("Destination address", ADDRESS)
        type("Amount", "0.001")
        tap("Withdraw")
        tap("Yes")
        waitFor("the PIN") { nav.currentDestination?.id == R.id.navigation_pin_code }
        SecurityTest.enterPin(main, "1234")
        waitFor("the code step") { nav.currentDestination?.id == R.id.navigation_withdraw_verification }

        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle(2)
        assertEquals(R.id.navigation_withdraw, nav.currentDestination?.id)
        assertEquals(1, withdrawals(user).size)
    }

    @Test
    fun theWithdrawScreenOffersTheCoinsFavouriteAddressesAndTakesAScannedOne() {
        val user = SessionTest.logIn("withdraw6@example.com").second.user
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 1, 1, "bc1qfavourite", null, true)
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 3, 2, "0xnotbitcoin", null, true)
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 1, 1, "bc1qnotfavourite", null, false)
        openWithdraw("withdraw6@example.com")

        val field = main.findViewById<android.widget.AutoCompleteTextView>(R.id.txtAddress)
        waitFor("the favourites") { field.adapter?.count == 1 }
        assertEquals("bc1qfavourite", (field.adapter.getItem(0) as com.melnodex.melnodex.models.WithdrawAddress).address)

        // The scan button opens the QR scanner; its answer fills the address.
        tap("Scan QR code")
        val scan = org.robolectric.Shadows.shadowOf(main).nextStartedActivityForResult
        assertEquals(Intents.Scan.ACTION, scan.intent.action)
        org.robolectric.Shadows.shadowOf(main).receiveResult(
            scan.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra(Intents.Scan.RESULT, ADDRESS).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"),
        )
        AppStart.idle(1)
        assertEquals(ADDRESS, field.text.toString())
    }
}
