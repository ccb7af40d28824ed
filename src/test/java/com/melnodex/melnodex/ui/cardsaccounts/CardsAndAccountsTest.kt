/*
 * Tests the cards and accounts screen, reached from the dashboard's cards entry, along with its
 * saved withdraw addresses, against the in-process server. Tests seed the server's cards and
 * addresses for a logged-in user, open the screen and act on it by visible text. Compose icon
 * buttons have no text, so they are reached through the semantics tree relative to a node that
 * shows text. One test skips the UI and calls the cards repository, built with the app's network
 * stack and an in-memory Room database, to check the server's refusals. waitFor fails with the
 * visible texts after 20 seconds.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.findNavController
import androidx.room.Room
import com.google.gson.Gson
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.di.CardsModule
import com.melnodex.melnodex.di.NetworkModule
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CardsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import resource.Resource

/** Cards and accounts: the dashboard's cards entry, adding a card from its sheba number, editing and removing cards, saved addresses. */
@RunWith(RobolectricTestRunner::class)
class CardsAndAccountsTest {

    companion object {
        /** A valid sheba number (its check digits hold) of Bank Melli (bank code 017). */
        const val SHEBA = "050170000000123456789012"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property once makes the shared server exist before any test logs in.
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val state get() = AppStart.server.state
    private val app get() = AppStart.context as MainApplication

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Only the main activity exists here; the dashboard helper builds it.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** [login] logged in at KYC level [kycLevel], on the cards screen that the dashboard's cards entry opens. */
    private fun openCards(login: String, kycLevel: Long = 2, vararg cards: (String) -> CardsState.Card): ActivityController<MainActivity> {
        // Logs in first, so that the user exists on the server before its KYC level and cards are
        // set.
        val user = SessionTest.logIn(login).second.user
        user.kycLevel = kycLevel
        // Each factory gets the user's sid, so the seeded cards belong to this account.
        cards.forEach { state.cards.cards += it(user.sid) }
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToCards).performClick()
        // Either the status column of a listed card or the empty-list message shows that the
        // screen has loaded.
        waitFor("the cards") { texts().any { it == "Status" || it == "No bank card has been registered" } }
        return screen!!
    }

    /** A card of the user, registered [age] seconds ago. */
    private fun card(type: Int, status: Int, number: String? = null, sheba: String? = SHEBA, age: Long = 0): (String) -> CardsState.Card =
        { sid -> CardsState.Card(state.cards.nextId(), sid, "Bank Melli", sheba, number, type, status, System.currentTimeMillis() / 1000 - age) }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** Lets the app and the server work until [done] holds, for up to 20 seconds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is measured in wall-clock nanoseconds, not in idle steps.
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            // On timeout the error names what was awaited and lists the texts on screen.
            if (System.nanoTime() > end) error("no $what in ${texts()}")
            AppStart.idle(1)
        }
    }

    /**
     * All the given texts must show at once.
     */
    private fun shows(vararg text: String) = waitFor(text.joinToString()) { texts().containsAll(text.toList()) }

    private fun tap(text: String) {
        // Waits for a tappable node with the text, then fails the test if the tap itself did not
        // take.
        waitFor(text) { Screen.find(main.window.decorView, text, tappable = true) != null }
        assertTrue(text, Screen.tap(Screen.find(main.window.decorView, text, tappable = true)!!))
        AppStart.idle(1)
    }

    private fun type(field: String, text: String) {
        // Finds the field by its visible label or hint text.
        waitFor(field) { Screen.find(main.window.decorView, field) != null }
        assertTrue(field, Screen.type(Screen.find(main.window.decorView, field)!!, text))
        AppStart.idle(1)
    }

    /**
     * The tappable Compose nodes nearest to the node that shows [text] (icon buttons have no text of
     * their own): those under its closest ancestor that holds any, in the order they are drawn.
     */
    private fun iconsNear(text: String): List<SemanticsNode> {
        // Flattens the semantics tree, skipping nodes that are not placed.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.filter { it.layoutInfo.isPlaced }.flatMap(::all)
        // Collects every Compose root in the window's view tree, since the screen may nest
        // several.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        val shown = roots(main.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } ?: error("no $text in ${texts()}")
        // Climbs from the text's parent up through its ancestors. The first ancestor with
        // clickable descendants (other than itself) gives the list, in drawing order.
        return generateSequence(shown.parent) { it.parent }
            .map { ancestor -> all(ancestor).drop(1).filter { SemanticsActions.OnClick in it.config } }
            .first { it.isNotEmpty() }
    }

    /** Taps the first tappable node drawn after the node that shows [text] (the help icon after the tabs), or the [back]-th before it. */
    private fun tapAfter(text: String, back: Int = 0) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.filter { it.layoutInfo.isPlaced }.flatMap(::all)
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        val nodes = roots(main.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Index of the first node that shows the text, in drawing order across all roots.
        val at = nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // With back, takes the last back clickable nodes before the text and taps the first of
        // them. For example, with favourite, delete and copy before the text, back = 2 gives
        // [delete, copy] and taps delete.
        Screen.tap(if (back > 0) nodes.take(at).filter { SemanticsActions.OnClick in it.config }.takeLast(back).first()
            else nodes.drop(at + 1).first { SemanticsActions.OnClick in it.config })
        AppStart.idle(1)
    }

    private fun tapIcon(text: String, index: Int) {
        // iconsNear throws until the text shows; runCatching turns that into a retry.
        waitFor(text) { runCatching { iconsNear(text) }.isSuccess }
        Screen.tap(iconsNear(text)[index])
        AppStart.idle(1)
    }

    /**
     * Runs the flow off the main thread and returns its first result that is not Loading.
     */
    private fun <T> result(flow: Flow<Resource<T>>): Resource<T> = SessionTest.offMain { flow.first { it !is Resource.Loading } }

    @Test
    fun theDashboardCardsEntryListsTheCardsWithTheirStatusAndTypeBesideTheSavedAddresses() {
        // Two seeded cards, 20 and 10 seconds old: one has a sheba number, the other only a card
        // number.
        openCards("list@example.com", 2, card(3, 1, age = 20), card(2, -1, number = "6037991234567890", sheba = null, age = 10))

        assertEquals(R.id.navigation_bank_cards, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        shows("Cards and accounts", "Approved", "Rejected", "Deposit and withdraw", "Withdraw", SHEBA, "6037991234567890")

        // The help sheet (the icon beside the tabs) speaks of the tab that shows.
        tapAfter("Addresses")
        shows("Only cards and accounts in your own name are accepted.")

        tap("Addresses")
        // This user has no saved addresses, so that tab shows its empty message.
        shows("No withdraw address has been saved")
    }

    /** The older cards screens' help dialog, which nothing opens now, through its destination: its argument picks the text. */
    @Test
    fun theCardsHelpDialogShowsTheCardsOrTheSavedAddressesHelpAndItsCloseReturns() {
        screen = DashboardTest.openDashboard()
        val nav = main.findNavController(R.id.nav_host_fragment)
        fun helpAfterNavigating(args: android.os.Bundle?): String {
            // Opens the help dialog straight through its destination, on top of the dashboard.
            nav.navigate(R.id.navigation_cards_help, args)
            AppStart.idle(1)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            val help = dialog.findViewById<android.widget.TextView>(R.id.tvHelp).text.toString()
            // Close must dismiss the dialog and leave the dashboard as the destination.
            dialog.findViewById<View>(R.id.close).performClick()
            AppStart.idle(1)
            assertFalse(dialog.isShowing)
            assertEquals(R.id.navigation_dashboard, nav.currentDestination?.id)
            return help
        }

        // With no arguments the dialog shows the cards help.
        assertEquals("Add only bank cards in your own name: deposits and withdrawals go through them.", helpAfterNavigating(null))
        assertEquals("Saved addresses are filled in for you when you withdraw.",
            helpAfterNavigating(android.os.Bundle().apply { putBoolean("isCardsHelp", false) }))
    }

    @Test
    fun theAddressesTabListsTheSavedAddressesAndItsFavouritesTabTheMarkedOnes() {
        // The user is created if missing, so its addresses exist on the server before the first
        // login.
        val user = state.findUser("alpha13@example.com") ?: state.addUser("alpha13@example.com", "Secret-123")
        // This address's last argument is true, and it is the one the favourites tab keeps.
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 1, 1, "bc1qalpha13", null, true)
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 3, 2, "0xalpha13", null, false)
        openCards("alpha13@example.com")

        tap("Addresses")
        shows("All addresses", "bc1qalpha13", "0xalpha13")
        tap("Favourites")
        // The favourites tab must show the marked address and drop the other.
        waitFor("the favourite only") { "bc1qalpha13" in texts() && "0xalpha13" !in texts() }
    }

    @Test
    fun aSavedAddressRemovedAfterItsQuestionLeavesTheList() {
        val user = state.findUser("gone13@example.com") ?: state.addUser("gone13@example.com", "Secret-123")
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 1, 1, "bc1qgone13", null, false)
        openCards("gone13@example.com")

        tap("Addresses")
        shows("bc1qgone13")
        // Its icons, drawn before it: favourite, delete, copy.
        tapAfter("bc1qgone13", back = 2)
        shows("Delete address")
        tap("Yes")
        // The server must lose the address before the list is checked.
        waitFor("the address removed") { state.cards.addresses.none { it.sid == user.sid } }
        waitFor("the list without it") { "bc1qgone13" !in texts() }
    }

    @Test
    fun aUserAtTheKycLevelAddsACardFromItsShebaNumberAndItWaitsForApproval() {
        openCards("add@example.com")
        shows("No bank card has been registered")

        // The add sheet asks for a sheba number and looks up its bank and owner before adding.
        tap("Add new bank card")
        type("Sheba number", SHEBA)
        tap("Look up")
        // The server found the bank from the sheba number's digits (named in the app's language, Persian), and the owner.
        shows("بانک ملی", SHEBA, "add@example.com")
        tap("Add card")

        val sid = state.findUser("add@example.com")!!.sid
        // Waits for the server to store the card, then checks that it is the only one with the
        // looked-up sheba.
        waitFor("the new card") { state.cards.cards.any { it.sid == sid } }
        val added = state.cards.cards.single { it.sid == sid }
        assertEquals(SHEBA, added.sheba)
        // A new card is stored with status 0, which the list shows as awaiting approval.
        assertEquals(0, added.status)
        shows("Awaiting approval")
    }

    @Test
    fun belowTheKycLevelTheAddSheetShowsTheNotVerifiedNotice() {
        // A KYC level below 2 gets the notice in place of the form.
        openCards("notice@example.com", kycLevel = 1)

        tap("Add new bank card")
        shows("Upgrade your account to the authenticated level to add a bank card.", "Go to authentication")
    }

    @Test
    fun aPendingCardIsRemovedAndAReviewedCardEditedBackToAwaitingApproval() {
        openCards("edit@example.com", 2, card(2, 1, number = "6037991234567890", sheba = null, age = 60), card(1, 0))
        val sid = state.findUser("edit@example.com")!!.sid

        // The pending deposit card offers edit and delete; delete asks first.
        tapIcon("Deposit", 1)
        shows("Remove this bank card?")
        tap("Yes")
        // Only the card of type 2 may remain for this user.
        waitFor("the pending card removed") { state.cards.cards.filter { it.sid == sid }.map { it.type } == listOf(2) }
        waitFor("the list without it") { "Deposit" !in texts() }

        // The approved withdraw card takes a new 16-digit card number and waits for approval again.
        tapIcon("Withdraw", 0)
        type("Card number", "6104331234567890")
        tap("Edit card")
        // The card object is fetched once; the server's edit changes that same object, which the
        // wait reads.
        val edited = state.cards.cards.single { it.sid == sid }
        waitFor("the edited card") { edited.cardNumber == "6104331234567890" }
        // An edited card goes back to status 0, awaiting approval.
        assertEquals(0, edited.status)
    }

    @Test
    fun theServerRefusesAnEmptyOrWrongShebaNumberACardBelowTheKycLevelAndAReviewedCardRemovedAsPending() {
        val user = SessionTest.logIn("rules@example.com").second.user
        // An in-memory Room database keeps this test's repository away from the app's stored data.
        val db = Room.inMemoryDatabaseBuilder(AppStart.context, AppDatabase::class.java).build()
        val language = object : LanguageProvider {
            override val id = "en"
        }
        // The repository goes through the app's own HTTP client and authentication manager, so its
        // calls reach the server as the logged-in user.
        val retrofit = NetworkModule.retrofit(AppStart.context, NetworkModule.okHttpClient(AppStart.context, app.authenticationManager), Gson())
        val cards = CardsModule.bankCardsRepository(retrofit, db, language)
        try {
            val empty = result(cards.getCardData(""))
            // An empty sheba number is refused, with the message in the error's description under
            // "error".
            assertEquals("Enter the sheba number", ((empty as Resource.Error).error as MelnodexResponseException).description?.get("error"))
            // The same number with a different last digit fails its check digits and is refused.
            assertTrue(result(cards.getCardData("050170000000123456789013")) is Resource.Error)
            assertEquals("Bank Melli", (result(cards.getCardData(SHEBA)) as Resource.Success).data!!.bankName)
            // A number with valid digits but an unlisted bank code is refused with its own
            // message.
            assertEquals("The sheba number's bank is not known", ((result(cards.getCardData("030990000000123456789012")) as Resource.Error)
                .error as MelnodexResponseException).description?.get("error"))

            user.kycLevel = 1
            // A KYC level of 1 is refused; at level 2 the card is added, and adding the same sheba
            // number again is refused.
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Error)
            user.kycLevel = 2
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Success)
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Error)

            val id = state.cards.cards.single { it.sid == user.sid }.id
            // A pending card cannot be removed as non-pending. Once its status is 1, the pending
            // delete is refused and the non-pending delete succeeds.
            assertTrue(result(cards.deleteNonPendingBankCard(id)) is Resource.Error)
            state.cards.cards.single { it.id == id }.status = 1
            assertTrue(result(cards.deletePendingBankCard(id)) is Resource.Error)
            assertTrue(result(cards.deleteNonPendingBankCard(id)) is Resource.Success)
            assertFalse(state.cards.cards.any { it.sid == user.sid })
        } finally {
            // The in-memory database is closed even when an assert fails.
            db.close()
        }
    }
}
