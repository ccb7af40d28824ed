/*
 * Opens the no-card notice through navigation over a dashboard, once for a user without a bank
 * card and once for a user with one, and waits for what the screen shows. card holds the card that
 * one test adds to the shared server state. close removes that card before dismissing dialogs and
 * destroying the activity, so later tests see the user's cards as they were before.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CardsState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The empty-cards notice (`NoCardFragment`). Nothing in the code opens it, so the test opens its
 * destination through the navigation controller.
 */
@RunWith(RobolectricTestRunner::class)
class NoCardTest {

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
     * Only the test that adds a card sets this.
     */
    private var card: CardsState.Card? = null

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /**
     * Polls with one-second app runs, and on timeout the failure message includes the screen's
     * texts.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + java.time.Duration.ofSeconds(20).toNanos()
        while (!check()) {
            check(System.nanoTime() < end) { "no $what in ${texts()}" }
            AppStart.idle(1)
        }
    }

    private fun open(login: String) {
        SessionTest.logIn(login)
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.dismiss()
        // Logging in happens before opening, so the notice loads this user's cards.
        nav.navigate(R.id.navigation_no_card)
        AppStart.idle(2)
    }

    @After
    fun close() {
        // Takes the card back out of the shared state, whether or not the test passed.
        card?.let { state.cards.cards -= it }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun aUserWithoutCardsIsSentToAddOne() {
        open("no-card@example.com")
        waitFor("the notice") { texts().containsAll(listOf("No bank card has been registered", "Add card")) }

        main.findViewById<View>(R.id.addCardButton).performClick()
        waitFor("the cards screen") { nav.currentDestination?.id == R.id.navigation_bank_cards }
    }

    @Test
    fun theNoticeHidesOnceTheUserHasACard() {
        val user = SessionTest.logIn("one-card@example.com").second.user
        // The card is added before the screen opens, so the first load finds it. Its time is in
        // seconds.
        card = CardsState.Card(state.cards.nextId(), user.sid, "Bank Melli", "050170000000123456789012", null, 1, 2,
            System.currentTimeMillis() / 1000).also { state.cards.cards += it }
        open("one-card@example.com")
        // Once the card has loaded, the no-card text is set to GONE.
        waitFor("the cards") { main.findViewById<View>(R.id.txtNoCard).visibility == View.GONE }
        assertFalse(texts().toString(), "Add card" in texts())
    }
}
