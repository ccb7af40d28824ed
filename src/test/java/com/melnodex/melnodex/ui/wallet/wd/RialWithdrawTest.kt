package com.melnodex.melnodex.ui.wallet.wd

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.RialWithdrawFragment
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.RialWithdrawViewModel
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import withdrawstate.RialWithdrawEvent

/** Rial withdrawals to one of the user's approved accounts, and their code step, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
// Drawn natively: a scroll bar that fades never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RialWithdrawTest {

    companion object {
        const val SHEBA = "530170000000000000000014"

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
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        screen?.let(MainScreen::close)
    }

    /** Lays the Compose content out as a device's next frame does (Robolectric draws no frames). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    /** The window on top: the dialog that shows, else the activity's. */
    private fun top(): View = (ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: main.window.decorView).also(::layOut)

    private fun texts() = Screen.visibleTexts(top())

    /** Runs the app until [done] holds (a snackbar's message shows for a short while only). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + java.time.Duration.ofSeconds(20).toNanos()
        while (!done()) {
            check(System.nanoTime() < end) { "no $what in ${texts()}" }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shows(text: String) = waitFor(text) { text in texts() }

    /** Taps [text], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun tap(text: String, seconds: Long = 1) {
        waitFor(text) { Screen.find(top(), text, tappable = true) != null }
        assertTrue(text, Screen.tap(Screen.find(top(), text, tappable = true)!!))
        AppStart.idle(seconds)
    }

    private fun type(field: String, text: String) {
        waitFor(field) { Screen.find(top(), field) != null }
        assertTrue(field, Screen.type(Screen.find(top(), field)!!, text))
        AppStart.idle(1)
    }

    /**
     * [login] logged in, at KYC level [level], with an approved account; on the rial withdrawal,
     * opened as the wallet's IRT row does: the coin's details and its Withdraw.
     */
    private fun openRialWithdraw(login: String, level: Long = 2L): ExchangeState.User {
        val user = SessionTest.logIn(login).second.user
        user.kycLevel = level
        state.cards.cards += CardsState.Card(state.cards.nextId(), user.sid, "Bank Melli", SHEBA, "6037991234567814", 3, 1,
            System.currentTimeMillis() / 1000)
        screen = MainScreen.open()
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_wallet_details, bundleOf("currencyId" to 2L))
        AppStart.idle(3)
        tap("Withdraw")
        waitFor("the rial withdrawal") { nav.currentDestination?.id == R.id.navigation_rial_withdraw }
        AppStart.idle(2)
        return user
    }

    /**
     * Chooses the account in the screen's list (its drop-down menu is a pop-up the test doesn't reach), types [amount] and asks to
     * withdraw, then runs the app for [seconds] (0 where a passing message is awaited next).
     */
    private fun fill(amount: String, seconds: Long = 1) {
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is RialWithdrawFragment }
        val viewModel = ViewModelProvider(fragment)[RialWithdrawViewModel::class.java]
        waitFor("the account") { viewModel.rialWithdrawSate.value.bankCards.isNotEmpty() }
        viewModel.onEvent(RialWithdrawEvent.AddressChanged(viewModel.rialWithdrawSate.value.bankCards.single().iban!!))
        AppStart.idle(1)
        // The amount field follows its label.
        type("Withdrawal amount", amount)
        tap("Withdraw", seconds)
    }

    private fun withdrawals(user: ExchangeState.User) = state.wallet.withdraws.filter { it.sid == user.sid && it.currencyId == 2L }

    @Test
    fun aRialWithdrawalToTheAccountWithItsCodeLowersTheBalanceAndGoesPending() {
        val user = openRialWithdraw("rialwd14@example.com")
        // The network and the available balance come from the server.
        waitFor("the form") { texts().containsAll(listOf("Rial withdrawal", "Shetab", "100,000,000 RIAL")) }

        fill("5000000")
        // The confirmation: the account, the amount, the fee and what arrives.
        shows("Confirm the withdrawal")
        assertTrue(texts().toString(), texts().containsAll(listOf(SHEBA, "5,000,000 Rial", "0 Rial")))
        tap("Confirm")
        waitFor("the code step") { nav.currentDestination?.id == R.id.navigation_withdraw_verification }

        val withdraw = withdrawals(user).single()
        assertEquals(WithdrawState.AWAITING_CODE, withdraw.statusId)
        assertEquals(SHEBA, withdraw.address)
        assertEquals(0, BigDecimal("95000000").compareTo(user.available.getValue(2L)))
        assertEquals(0, BigDecimal("5000000").compareTo(user.locked.getValue(2L)))

        waitFor("the code sent") { state.messages.any { it.to == "rialwd14@example.com" && "withdrawal" in it.text } }
        type("The code sent to you", state.messages.last { it.to == "rialwd14@example.com" }.code)
        waitFor("the withdrawal pending") { withdraw.statusId == WithdrawState.PENDING }
        // It goes to the withdrawals' history.
        waitFor("the history") { nav.currentDestination?.id == R.id.navigation_wallet_history }
    }

    @Test
    fun backFromTheCodeStepReturnsToTheFormAndStaysThere() {
        openRialWithdraw("rialwd14d@example.com")
        fill("5000000")
        tap("Confirm")
        waitFor("the code step") { nav.currentDestination?.id == R.id.navigation_withdraw_verification }

        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle(2)
        assertEquals(R.id.navigation_rial_withdraw, nav.currentDestination?.id)
    }

    @Test
    fun anAmountAboveTheBalanceIsRefusedBeforeSendingAndOneBelowTheServersMinimumByTheServer() {
        val user = openRialWithdraw("rialwd14b@example.com")

        fill("200000000", 0)
        shows("More than your balance of 100,000,000")

        fill("5000")
        shows("Confirm the withdrawal")
        tap("Confirm", 0)
        shows("The amount is below the minimum withdrawal of 100000")
        assertEquals(R.id.navigation_rial_withdraw, nav.currentDestination?.id)
        assertTrue(withdrawals(user).isEmpty())
        assertEquals(0, BigDecimal("100000000").compareTo(user.available.getValue(2L)))
    }

    @Test
    fun anAccountBelowTheLevelIsAskedToAuthenticate() {
        openRialWithdraw("rialwd14c@example.com", level = 1L)
        shows("Rial deposits and withdrawals need an authenticated account.")
    }
}
