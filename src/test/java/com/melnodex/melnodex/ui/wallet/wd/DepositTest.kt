/*
 * Drives the coin deposit screen and the rial deposit screen through deep links against the test
 * server, and checks both the screen and the server state after each step. Each test logs in
 * through SessionTest, opens MainActivity with MainScreen.open and closes the start-up dialogs. It
 * then taps or types by visible text, and close dismisses dialogs and closes the screen
 * afterwards. Compose content gets no layout without frames, so texts, tap and type run layOut
 * over the view tree first. One test picks a card through the fragment's view model rather than
 * through the screen.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.RialDepositFragment
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.RialDepositViewModel
import com.melnodex.server.CardsState
import org.robolectric.Shadows.shadowOf
import rialdepositui.RialDepositAction
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** Deposits: a coin's deposit address and the chain's deposits to it, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
// Drawn natively: a scroll bar that fades never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositTest {

    companion object {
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
    /**
     * layOut runs on the decor view before its texts are read, so content added since the last
     * read is measured and can be found.
     */
    private val texts get() = Screen.visibleTexts(main.window.decorView.also(::layOut))

    /** Lays the Compose content out as a device's next frame does (Robolectric draws no frames, so no layout follows an insert). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        // Recurses through every child, so a Compose root nested at any depth gets laid out.
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    /** The deposit screen of currency [currencyId] for a logged-in [login], opened by its link. */
    private fun openDeposit(login: String, currencyId: Long) {
        SessionTest.logIn(login)
        // The currency goes in the link's currencyId query value, and the app routes the link to
        // the deposit destination.
        screen = MainScreen.open("exchange-application://exchange.example/currencies/deposit/?currencyId=$currencyId")
        closeDialogs()
        AppStart.idle(3)
    }

    /** Closes the dialogs on top ("What's new", the tag warning), as a user does. */
    private fun closeDialogs() {
        // getShownDialogs also lists dialogs that were already dismissed, so only the ones still
        // showing are closed.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
    }

    private fun tap(text: String, seconds: Long = 2) {
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: main.window
        // Lays the window out before the search, so a button Compose added since the last frame
        // can be found.
        layOut(window.decorView)
        Screen.tap(Screen.find(window.decorView, text, tappable = true) ?: error("no $text in ${Screen.visibleTexts(window.decorView)}"))
        AppStart.idle(seconds)
    }

    /** Runs the app until [text] shows (a snackbar's message shows for a short while only). */
    private fun waitFor(text: String) {
        val end = System.nanoTime() + java.time.Duration.ofSeconds(60).toNanos()
        // The same 60-second poll as the snackbar wait elsewhere. texts lays the view tree out on
        // every check.
        while (text !in texts) {
            check(System.nanoTime() < end) { "no $text in $texts" }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @After
    fun close() {
        closeDialogs()
        // MainScreen.close ends the activity, and the let skips it when no test opened one.
        screen?.let(MainScreen::close)
    }

    @Test
    fun theBtcDepositAddressIsCreatedShownAsQrCodeAndCopied() {
        openDeposit("deposit1@example.com", 1L)
        assertEquals(R.id.navigation_deposit, nav.currentDestination?.id)
        // A new user has no address on network 1 yet, so the screen offers to create one.
        assertTrue(texts.toString(), "You have no deposit address on this network yet." in texts)

        tap("Create address")
        // single fails unless exactly one address was made for this user on network 1.
        val address = state.deposit.addresses.single { it.sid == state.findUser("deposit1@example.com")!!.sid && it.networkId == 1L }
        assertTrue(address.address.startsWith("bc1q"))
        assertTrue(texts.toString(), address.address in texts)
        // Checks only that a QR image was set, not what it encodes.
        assertNotNull(main.findViewById<ImageView>(R.id.imgQrc).drawable)

        tap("Copy address")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(address.address, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun coinsSentToTheAddressAreCreditedByTheRefreshAndAnUnknownAddressIsRefused() {
        openDeposit("deposit2@example.com", 1L)
        tap("Create address")
        val user = state.findUser("deposit2@example.com")!!
        val address = main.findViewById<TextView>(R.id.tvAddress).text.toString()

        // Registers 0.005 for this address on the server. The balance stays at 0.01 until the
        // app's refresh, after which it is 0.01 + 0.005 = 0.015.
        state.deposit.credit(state, address, BigDecimal("0.005"))
        assertEquals(BigDecimal("0.01"), user.available.getValue(1L))
        Screen.tap(main.findViewById(R.id.menu_refresh))
        AppStart.idle(3)
        assertEquals(BigDecimal("0.015"), user.available.getValue(1L))

        // Crediting an address no user holds throws, and runCatching turns that into the exception
        // whose message is checked.
        val refused = runCatching { state.deposit.credit(state, "bc1qnobody", BigDecimal.ONE) }.exceptionOrNull()
        assertEquals("No such deposit address", refused?.message)
    }

    /** A user of KYC level 2 (rial deposits allowed) with an approved card and account. */
    private fun rialUser(login: String): CardsState.Card {
        SessionTest.logIn(login)
        val user = state.findUser(login)!!
        // Set directly on the server's user before any screen opens, so the first load sees level
        // 2.
        user.kycLevel = 2
        // The card's timestamp is in seconds, not milliseconds.
        return CardsState.Card(state.cards.nextId(), user.sid, "Bank Melli", "530170000000000000000001", "6037991234567890", 3, 1,
            System.currentTimeMillis() / 1000).also { state.cards.cards += it }
    }

    private fun openRialDeposit() {
        screen = MainScreen.open("exchange-application://exchange.example/currencies/rial_deposit")
        closeDialogs()
        AppStart.idle(3)
        // Fails at once if the deep link did not land on the rial deposit destination.
        assertEquals(R.id.navigate_rial_deposit, nav.currentDestination?.id)
    }

    private fun type(label: String, text: String) {
        // Lays the window out before searching for the field by its label.
        layOut(main.window.decorView)
        assertTrue(Screen.type(Screen.find(main.window.decorView, label) ?: error("no $label in $texts"), text))
        AppStart.idle(1)
    }

    @Test
    fun theGatewayPaysTheRialDepositAndItsReturnLinkShowsTheResult() {
        rialUser("deposit3@example.com")
        val user = state.findUser("deposit3@example.com")!!
        openRialDeposit()

        type("Amount", "2500000")
        tap("Pay")
        // Pay opens the gateway's page with a view intent, which the test reads instead of handing
        // it to a browser.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!, page.dataString!!.startsWith(AppStart.server.baseUrl + "gateway/pay/"))
        // Nothing is credited yet: currency 2 stays at 100,000,000 until the page is visited.
        assertEquals(BigDecimal("100000000"), user.available.getValue(2L))

        // The browser opens the gateway's page: it pays and sends the user back to the app.
        val browser = URL(page.dataString).openConnection() as HttpURLConnection
        // The page answers with a 302 to an app link. Redirects are turned off so the Location
        // header can be read rather than followed.
        browser.instanceFollowRedirects = false
        assertEquals(302, browser.responseCode)
        val back = browser.getHeaderField("Location")
        assertEquals("melnodex-application://payment/?status=1&value=250000", back)
        // Typing 2,500,000 raises the balance from 100,000,000 to 102,500,000, while the return
        // link carries value=250000.
        assertEquals(BigDecimal("102500000"), user.available.getValue(2L))

        // Delivers the return link to the running activity as a new intent, the way the browser
        // would hand it back.
        screen!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        waitFor("Your payment was successful")
        assertEquals(R.id.navigate_rial_deposit, nav.currentDestination?.id)
        // A page already paid pays nothing again.
        val again = URL(page.dataString).openConnection() as HttpURLConnection
        again.instanceFollowRedirects = false
        // A second visit redirects with status 0 and value 0, and the balance stays at
        // 102,500,000.
        assertEquals("melnodex-application://payment/?status=0&value=0", again.getHeaderField("Location"))
        assertEquals(BigDecimal("102500000"), user.available.getValue(2L))
    }

    @Test
    fun aGatewayPaymentBelowTheMinimumIsRefusedAndAnUnverifiedAccountIsSentToAuthentication() {
        rialUser("deposit4@example.com")
        openRialDeposit()
        type("Amount", "5000")
        tap("Pay", 0)
        waitFor("The smallest deposit is 100000 rial")
        // 5000 is below the 100000 minimum, so no gateway page was started.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // The first user's screen is closed before the second user logs in and opens a new one.
        MainScreen.close(screen!!)

        // rialUser is not called for this user, so neither level 2 nor a card is set.
        SessionTest.logIn("deposit5@example.com")
        screen = MainScreen.open("exchange-application://exchange.example/currencies/rial_deposit")
        AppStart.idle(3)
        // The notice is a dialog, so the texts of every showing dialog are searched.
        assertTrue(ShadowDialog.getShownDialogs().any {
            it.isShowing && "Rial deposits and withdrawals need an authenticated account." in Screen.visibleTexts(it.window!!.decorView)
        })
    }

    @Test
    fun aPaymentIdIsMadeForTheAccountsIbanListedAndCopied() {
        val card = rialUser("deposit6@example.com")
        openRialDeposit()
        tap("Payment ID")
        assertTrue(texts.toString(), "You have no payment ID yet." in texts)

        tap("Add a payment ID")
        // The rial deposit fragment lives in the nav host's child fragment manager.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is RialDepositFragment } as Fragment
        // The card picked in the sheet's list.
        ViewModelProvider(fragment)[RialDepositViewModel::class.java].handleEvent(RialDepositAction.UpdatePaymentId(card.cardNumber!!))
        // Gives the update time to reach the screen before the button is tapped.
        AppStart.idle(1)
        tap("Get the payment ID")
        AppStart.idle(2)

        val made = state.deposit.paymentIds.single { it.sid == state.findUser("deposit6@example.com")!!.sid }
        // The payment ID is made for the card's account number with "IR" in front of it.
        assertEquals("IR" + card.sheba, made.iban)
        // Getting the ID also opens its registration page, whose link ends in the new payId.
        assertEquals("https://variz.jibit.ir/${made.payId}", shadowOf(main).nextStartedActivity?.dataString)
        assertTrue(texts.toString(), made.payId in texts && "Waiting for registration" in texts)

        // One payment ID per account: a second is refused before anything is sent.
        val viewModel = ViewModelProvider(fragment)[RialDepositViewModel::class.java]
        viewModel.handleEvent(RialDepositAction.UpdatePaymentId(card.cardNumber!!))
        // Picks the same card again and confirms directly through the view model.
        viewModel.handleEvent(RialDepositAction.Confirm)
        waitFor("This account has a payment ID already.")
        // After the refusal, the server still holds exactly one payment ID for this user.
        assertEquals(1, state.deposit.paymentIds.count { it.sid == made.sid })
    }
}
