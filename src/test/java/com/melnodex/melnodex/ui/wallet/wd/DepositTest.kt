package com.melnodex.melnodex.ui.wallet.wd

import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import android.widget.ImageView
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

/** Deposits (issue 12): a coin's deposit address and the chain's deposits to it, over the replacement server. */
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
    private val texts get() = Screen.visibleTexts(main.window.decorView)

    /** The deposit screen of currency [currencyId] for a logged-in [login], opened by its link. */
    private fun openDeposit(login: String, currencyId: Long) {
        SessionTest.logIn(login)
        screen = MainScreen.open("exchange-application://exchange.example/currencies/deposit/?currencyId=$currencyId")
        closeDialogs()
        AppStart.idle(3)
    }

    /** Closes the dialogs on top ("What's new", the tag warning), as a user does. */
    private fun closeDialogs() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
    }

    private fun tap(text: String) {
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: main.window
        Screen.tap(Screen.find(window.decorView, text, tappable = true) ?: error("no $text in ${Screen.visibleTexts(window.decorView)}"))
        AppStart.idle(2)
    }

    @After
    fun close() {
        closeDialogs()
        screen?.let(MainScreen::close)
    }

    @Test
    fun theBtcDepositAddressIsCreatedShownAsQrCodeAndCopied() {
        openDeposit("deposit1@example.com", 1L)
        assertEquals(R.id.navigation_deposit, nav.currentDestination?.id)
        assertTrue(texts.toString(), "You have no deposit address on this network yet." in texts)

        tap("Create address")
        val address = state.deposit.addresses.single { it.sid == state.findUser("deposit1@example.com")!!.sid && it.networkId == 1L }
        assertTrue(address.address.startsWith("bc1q"))
        assertTrue(texts.toString(), address.address in texts)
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

        state.deposit.credit(state, address, BigDecimal("0.005"))
        assertEquals(BigDecimal("0.01"), user.available.getValue(1L))
        Screen.tap(main.findViewById(R.id.menu_refresh))
        AppStart.idle(3)
        assertEquals(BigDecimal("0.015"), user.available.getValue(1L))

        val refused = runCatching { state.deposit.credit(state, "bc1qnobody", BigDecimal.ONE) }.exceptionOrNull()
        assertEquals("No such deposit address", refused?.message)
    }
}
