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
import org.junit.Assert.assertNotNull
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
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** [login] logged in at KYC level [kycLevel], on the cards screen that the dashboard's cards entry opens. */
    private fun openCards(login: String, kycLevel: Long = 2, vararg cards: (String) -> CardsState.Card): ActivityController<MainActivity> {
        val user = SessionTest.logIn(login).second.user
        user.kycLevel = kycLevel
        cards.forEach { state.cards.cards += it(user.sid) }
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToCards).performClick()
        AppStart.idle(2)
        return screen!!
    }

    /** A card of the user, registered [age] seconds ago. */
    private fun card(type: Int, status: Int, number: String? = null, sheba: String? = SHEBA, age: Long = 0): (String) -> CardsState.Card =
        { sid -> CardsState.Card(state.cards.nextId(), sid, "Bank Melli", sheba, number, type, status, System.currentTimeMillis() / 1000 - age) }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    private fun tap(text: String) {
        assertTrue(text, Screen.tap(Screen.find(main.window.decorView, text, tappable = true) ?: error("no $text in ${texts()}")))
        AppStart.idle(2)
    }

    private fun type(field: String, text: String) {
        assertTrue(field, Screen.type(Screen.find(main.window.decorView, field) ?: error("no $field in ${texts()}"), text))
        AppStart.idle(1)
    }

    /** The tappable Compose nodes of the screen, in the order they are drawn (icon buttons have no text). */
    private fun clickables(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.filter { it.layoutInfo.isPlaced }.flatMap(::all)
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(main.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { SemanticsActions.OnClick in it.config }
    }

    /** The icon button [offset] places after the tappable node that shows [text]. */
    private fun tapIconAfter(text: String, offset: Int = 1) {
        val nodes = clickables()
        val index = nodes.indexOfFirst { node ->
            fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)
            text in texts(node)
        }
        assertTrue("no $text", index >= 0)
        Screen.tap(nodes[index + offset])
        AppStart.idle(2)
    }

    private fun <T> result(flow: Flow<Resource<T>>): Resource<T> = SessionTest.offMain { flow.first { it !is Resource.Loading } }

    @Test
    fun theDashboardCardsEntryListsTheCardsWithTheirStatusAndTypeBesideTheSavedAddresses() {
        openCards("list@example.com", 2, card(3, 1, age = 30), card(1, 0, sheba = "200120000000987654321000", age = 20),
            card(2, -1, number = "6037991234567890", sheba = null, age = 10))

        assertEquals(R.id.navigation_bank_cards, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Cards and accounts", "Approved", "Awaiting approval", "Rejected",
            "Deposit and withdraw", "Deposit", "Withdraw", SHEBA, "6037991234567890")))

        // The help sheet speaks of the tab that shows.
        tapIconAfter("Addresses")
        assertTrue(texts().contains("Only cards and accounts in your own name are accepted."))

        tap("Addresses")
        assertTrue(texts().toString(), texts().contains("No withdraw address has been saved"))
    }

    @Test
    fun aUserAtTheKycLevelAddsACardFromItsShebaNumberAndItWaitsForApproval() {
        openCards("add@example.com")
        assertTrue(texts().contains("No bank card has been registered"))

        tap("Add new bank card")
        type("Sheba number", SHEBA)
        tap("Look up")
        // The server found the bank from the sheba number's digits, and the owner.
        assertTrue(texts().toString(), texts().containsAll(listOf("Bank Melli", SHEBA, "add@example.com")))
        tap("Add card")

        val added = state.cards.cards.single { it.sid == state.findUser("add@example.com")!!.sid }
        assertEquals(SHEBA, added.sheba)
        assertEquals(0, added.status)
        assertTrue(texts().toString(), texts().contains("Awaiting approval"))
    }

    @Test
    fun belowTheKycLevelTheAddSheetShowsTheNotVerifiedNotice() {
        openCards("notice@example.com", kycLevel = 1)

        tap("Add new bank card")
        assertTrue(texts().contains("Upgrade your account to the authenticated level to add a bank card."))
        assertTrue(texts().contains("Go to authentication"))
    }

    @Test
    fun aPendingCardIsRemovedAndAReviewedCardEditedBackToAwaitingApproval() {
        openCards("edit@example.com", 2, card(2, 1, number = "6037991234567890", sheba = null, age = 60), card(1, 0))
        val sid = state.findUser("edit@example.com")!!.sid

        // The pending card (drawn first, newest) offers edit and delete; delete asks first.
        tapIconAfter("Addresses", 3)
        assertTrue(texts().contains("Remove this bank card?"))
        tap("Yes")
        assertEquals(listOf(2), state.cards.cards.filter { it.sid == sid }.map { it.type })

        // The approved withdraw card takes a new 16-digit card number and waits for approval again.
        tapIconAfter("Addresses", 2)
        type("Card number", "6104331234567890")
        tap("Edit card")
        val edited = state.cards.cards.single { it.sid == sid }
        assertEquals("6104331234567890", edited.cardNumber)
        assertEquals(0, edited.status)
    }

    @Test
    fun theServerRefusesAnEmptyOrWrongShebaNumberACardBelowTheKycLevelAndAReviewedCardRemovedAsPending() {
        val user = SessionTest.logIn("rules@example.com").second.user
        val db = Room.inMemoryDatabaseBuilder(AppStart.context, AppDatabase::class.java).build()
        val language = object : LanguageProvider {
            override val id = "en"
        }
        val retrofit = NetworkModule.retrofit(AppStart.context, NetworkModule.okHttpClient(AppStart.context, app.authenticationManager), Gson())
        val cards = CardsModule.bankCardsRepository(retrofit, db, language)
        try {
            val empty = result(cards.getCardData(""))
            assertEquals("Enter the sheba number", ((empty as Resource.Error).error as MelnodexResponseException).message)
            assertTrue(result(cards.getCardData("050170000000123456789013")) is Resource.Error)
            assertEquals("Bank Melli", (result(cards.getCardData(SHEBA)) as Resource.Success).data!!.bankName)

            user.kycLevel = 1
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Error)
            user.kycLevel = 2
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Success)
            assertTrue(result(cards.addNewBankCard(SHEBA)) is Resource.Error)

            val id = state.cards.cards.single { it.sid == user.sid }.id
            assertTrue(result(cards.deleteNonPendingBankCard(id)) is Resource.Error)
            state.cards.cards.single { it.id == id }.status = 1
            assertTrue(result(cards.deletePendingBankCard(id)) is Resource.Error)
            assertTrue(result(cards.deleteNonPendingBankCard(id)) is Resource.Success)
            assertFalse(state.cards.cards.any { it.sid == user.sid })
        } finally {
            db.close()
        }
    }

    @Test
    fun aSavedAddressIsMarkedAsFavouriteShownUnderFavouritesAndRemoved() {
        openCards("addresses@example.com")
        val sid = state.findUser("addresses@example.com")!!.sid
        state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), sid, 1, 1, "bc1qsavedaddress", null, false)
        tap("Addresses")
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        assertTrue(texts().toString(), texts().contains("bc1qsavedaddress"))

        // Star, delete and copy follow the currency's name in each row.
        tapIconAfter("Favourites")
        assertTrue(state.cards.addresses.single { it.sid == sid }.isFavorite)
        tap("Favourites")
        assertTrue(texts().contains("bc1qsavedaddress"))

        tapIconAfter("Favourites", 2)
        tap("Yes")
        assertNotNull(state.cards.addresses.none { it.sid == sid }.takeIf { it })
    }
}
