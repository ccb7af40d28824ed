/*
 * Tests gift cards both through the UI and directly through the app's gift card repository. The UI
 * tests start from the startup activity, pass on to the main activity and follow the gift-card
 * deep link to its pager. They then work with tap, type and waitFor, which poll the main looper in
 * 50 ms steps. Some tests put cards straight into the server's GiftCardState with a known PIN,
 * then use the receive or history pages. The repository test builds its own Retrofit and in-memory
 * Room database. It reads each call's first result that isn't Loading, and reads paged history
 * through items(). Server state lasts across tests, so each test uses its own login.
 */
package com.melnodex.melnodex.ui.giftcard

import android.net.Uri
import android.os.Looper
import android.view.View
import com.melnodex.melnodex.ui.startup.StartupActivity
import org.robolectric.Robolectric
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.room.Room
import com.google.gson.Gson
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.ExchangeState
import com.melnodex.server.GiftCardState
import org.junit.After
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.di.GiftCardModule
import com.melnodex.melnodex.di.NetworkModule
import domain.GiftCardItem
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource

/** Gift cards: made from the sender's balance, activated once by another user with the card's PIN, listed in the history. */
@RunWith(RobolectricTestRunner::class)
class GiftCardTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppStart.server once before the tests, so its first-access setup happens
            // before any activity starts.
            AppStart.server
        }
    }

    private val state get() = AppStart.server.state
    /**
     * Cast to reach authenticationManager, which the repository test's HTTP client is built with.
     */
    private val app get() = AppStart.context as MainApplication

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()

    /**
     * Dismisses dialogs, then destroys the main screen before the startup one. AppStart.idle(1)
     * lets the destroy callbacks run.
     */
    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
        screen = null
        start = null
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /**
     * Lets the app and the server work until [done] holds, for up to 20 seconds. It looks after each
     * 50 ms of the main looper: a short message shows for 1.5 s of it, which passes within one AppStart.idle(1).
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            if (System.nanoTime() > end) error("no $what in ${texts()}")
            // idleFor moves the main looper's clock by 50 ms. The sleep gives other threads real
            // time to work between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Taps [text], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun tap(text: String, seconds: Long = 1) {
        // Waits until the text is on screen and tappable. Screen.tap must then report success, or
        // the assertion fails with the text as its message.
        waitFor(text) { Screen.find(main.window.decorView, text, tappable = true) != null }
        assertTrue(text, Screen.tap(Screen.find(main.window.decorView, text, tappable = true)!!))
        AppStart.idle(seconds)
    }

    private fun type(field: String, text: String) {
        waitFor(field) { Screen.find(main.window.decorView, field) != null }
        // The field is found by its shown text, and Screen.type must report success.
        assertTrue(field, Screen.type(Screen.find(main.window.decorView, field)!!, text))
        AppStart.idle(1)
    }

    /** [login], whose authenticator is on (gift cards ask for it), on the gift cards that the home's gift link opens. */
    private fun openGiftCards(login: String): ExchangeState.User {
        val user = SessionTest.logIn(login).second.user
        // Gives the server-side user a fresh authenticator key. The card-making test later derives
        // its code from it.
        user.totpKey = ExchangeState.newTotpKey()
        // From the start: the splash stores the pairs whose coins gift cards are made of.
        AppStart.skipIntro()
        start = AppStart.launch()
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        AppStart.idle(2)
        // Follows the gift-card deep link through the nav controller rather than through a tap.
        MainScreen.navController(screen!!).navigate(Uri.parse("exchange-application://exchange.example/gift-card"))
        waitFor("the gift cards") { R.id.navigate_gift_card_pager == MainScreen.navController(screen!!).currentDestination?.id }
        return user
    }

    @Test
    fun theGiftCardLinkMakesAPinCardStepByStepFromTheChosenCoinsBalance() {
        val user = openGiftCards("giftcard3@example.com")

        tap("Birthday")
        tap("Confirm")
        // The coin picker lists the coins gift cards are made of; BTC shows its available balance.
        val picker = main.findViewById<AutoCompleteTextView>(R.id.autoCompleteCurrency)
        // Exactly three coins are expected in the picker, so waiting for the count also waits for
        // the list to load.
        waitFor("the coins") { picker.adapter != null && picker.adapter.count == 3 }
        val btc = (0 until picker.adapter.count).first { picker.adapter.getItem(it) == "BTC" }
        // Calls the picker's listener directly with a null parent, as choosing BTC from the
        // dropdown would.
        picker.onItemClickListener!!.onItemClick(null, picker, btc, 0)
        // The user starts with 0.01 BTC, the same balance the other tests' balance checks start
        // from.
        waitFor("the balance") { "Available: 0.01 BTC" in texts() }
        main.findViewById<EditText>(R.id.etAmount).setText("0.003")
        AppStart.idle(1)
        tap("Confirm")
        tap("With a PIN")
        tap("Confirm")
        tap("Confirm")
        // The server takes the code of the current 30-second step only: it is typed early in a step.
        while (System.currentTimeMillis() % 30_000 > 20_000) AppStart.idle(1)
        type("The 6-digit code of the authenticator app", ExchangeState.totp(user.totpKey!!))
        tap("Confirm")

        // The card appears on the server only after the last Confirm.
        waitFor("the new card") { state.giftCards.cards.any { it.senderSid == user.sid } }
        AppStart.idle(2)
        // Typing the code sends nothing; Confirm sends the order once.
        val card = state.giftCards.cards.single { it.senderSid == user.sid }
        assertTrue(card.strategy == "PIN" && card.amount == BigDecimal("0.003"))
        // 0.01 − 0.003 leaves 0.007 BTC available.
        assertEquals(BigDecimal("0.01") - BigDecimal("0.003"), user.available[1L])
        // The success dialog must show the new card's number.
        waitFor("the success dialog") { Screen.find(ShadowDialog.getLatestDialog().window!!.decorView, card.number) != null }
    }

    @Test
    fun aSecondUserActivatesAPinCardByItsNumberAndAWrongPinIsRefused() {
        val gifts = state.giftCards
        // Reuses the sender if an earlier test in this run already added them, so the two tests
        // sharing it can run in either order.
        val sender = state.findUser("giftcard6@example.com") ?: state.addUser("giftcard6@example.com", "Secret-123")
        val id = gifts.nextId()
        // Built directly on the server with PIN 246810 and amount 0.002, with no receiver yet.
        val card = GiftCardState.Card(id, gifts.newNumber(id), sender.sid, 1, BigDecimal("0.002"), null, "1",
            "VIRTUAL", "PIN", null, "246810", null, null, null, null, null, BigDecimal.ZERO, System.currentTimeMillis())
        gifts.cards += card
        val receiver = openGiftCards("giftcard4@example.com")

        tap("Receive")
        type("Card number", card.number)
        tap("Submit")
        type("PIN", "111111")
        // Idles 0 seconds, so the short refusal message is polled before it can pass.
        tap("Submit", 0)
        waitFor("the refusal") { "The PIN is wrong" in texts() }
        // A wrong PIN leaves the receiver's balance at 0.01.
        assertEquals(BigDecimal("0.01"), receiver.available[1L])

        type("PIN", "246810")
        tap("Submit", 0)
        // Polls the card object this test added, which is the one in the server's list.
        waitFor("the credit") { card.receiverSid == receiver.sid }
        // 0.01 + 0.002 = 0.012. stripTrailingZeros makes the comparison ignore scale.
        assertEquals(BigDecimal("0.012"), receiver.available[1L]!!.stripTrailingZeros())
        waitFor("the message") { "The gift card is activated and its amount is in your wallet" in texts() }
    }

    @Test
    fun theReceivePageOpenedAgainStillMovesToThePinStep() {
        val gifts = state.giftCards
        val sender = state.findUser("giftcard6@example.com") ?: state.addUser("giftcard6@example.com", "Secret-123")
        val id = gifts.nextId()
        val card = GiftCardState.Card(id, gifts.newNumber(id), sender.sid, 1, BigDecimal("0.002"), null, "1",
            "VIRTUAL", "PIN", null, "975310", null, null, null, null, null, BigDecimal.ZERO, System.currentTimeMillis())
        gifts.cards += card
        openGiftCards("giftcard7@example.com")

        // The receive page leaves the pager for the history page and comes back.
        tap("Receive")
        // Leaving for History and coming back rebuilds the receive page. Submit must still lead to
        // the PIN step.
        tap("History")
        tap("Receive")
        type("Card number", card.number)
        tap("Submit")
        waitFor("the PIN step") { Screen.find(main.window.decorView, "PIN") != null }
    }

    @Test
    fun theHistoryPageListsTheSentCardWithItsPinAndCopiesItsNumber() {
        val gifts = state.giftCards
        val sender = state.findUser("giftcard5@example.com") ?: state.addUser("giftcard5@example.com", "Secret-123")
        val id = gifts.nextId()
        val card = GiftCardState.Card(id, gifts.newNumber(id), sender.sid, 1, BigDecimal("0.001"), null, "1",
            "VIRTUAL", "PIN", null, "135790", null, null, null, null, null, BigDecimal.ZERO, System.currentTimeMillis())
        gifts.cards += card
        openGiftCards("giftcard5@example.com")

        tap("History")
        // The sent card's row must show its number, its PIN and the not-activated status.
        waitFor("the sent card") { card.number in texts() && "135790" in texts() && "Not activated" in texts() }
        // Clicks the first copy icon found in the window, the one on this card's row.
        main.findViewById<View>(R.id.ivCopy).performClick()
        AppStart.idle(1)
        val clipboard = main.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(card.number, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap("Received")
        // This user received no cards, so the Received tab must show its empty view.
        waitFor("the empty list") { main.findViewById<View>(R.id.ivEmptyList).isShown }
    }

    /**
     * first suspends until an emission that isn't Loading and returns that Success or Error.
     */
    private fun <T> result(flow: Flow<Resource<T>>): Resource<T> = SessionTest.offMain { flow.first { it !is Resource.Loading } }

    /**
     * Fails with a cast error unless the result is an Error carrying a MelnodexResponseException.
     * Returns that exception's "error" description.
     */
    private fun errorOf(resource: Resource<*>) = ((resource as Resource.Error).error as MelnodexResponseException).description?.get("error")

    @Test
    fun aPinCardTakesTheSendersBalanceAndCreditsAnotherUserOnceWithTheRightPin() {
        // This repository test switches users only by calling logIn again. It relies on the client
        // built with app.authenticationManager sending the latest session.
        val sender = SessionTest.logIn("giftcard1@example.com").second.user
        // An in-memory database just for this test, closed in the finally block.
        val db = Room.inMemoryDatabaseBuilder(AppStart.context, AppDatabase::class.java).build()
        val language = object : LanguageProvider {
            override val id = "en"
        }
        // The test's own Retrofit, built from the app's network module with a fresh Gson.
        val retrofit = NetworkModule.retrofit(AppStart.context, NetworkModule.okHttpClient(AppStart.context, app.authenticationManager), Gson())
        val gifts = GiftCardModule.giftCardRepository(retrofit, db, language)
        try {
            val created = result(gifts.createGiftCard(1, BigDecimal("0.004"), "Happy birthday", "1", "VIRTUAL", "PIN",
                null, null, null, null, null, ""))
            val number = (created as Resource.Success).data!!.cardNumber
            // 0.01 − 0.004 leaves 0.006 available.
            assertEquals(BigDecimal("0.006"), sender.available[1L]!!.stripTrailingZeros())
            // 0.01 is more than the 0.006 left, so the server refuses it.
            assertEquals("Your balance is not enough", errorOf(result(gifts.createGiftCard(1, BigDecimal("0.01"), null, "1",
                "VIRTUAL", "PIN", null, null, null, null, null, ""))))
            // The PIN is read from the server's record, since the create call's result is only
            // used for the number.
            val pin = state.giftCards.cards.single { it.number == number }.pin!!

            val receiver = SessionTest.logIn("giftcard2@example.com").second.user
            assertEquals("PIN", (result(gifts.getCardSecurityStrategy(number)) as Resource.Success).data)
            // Picks 000000 as the wrong PIN unless that is the real one, then 111111, so the guess
            // always differs.
            assertEquals("The PIN is wrong", errorOf(result(gifts.activateWithPin(number, if (pin == "000000") "111111" else "000000"))))
            assertEquals(BigDecimal("0.01"), receiver.available[1L])
            assertTrue(result(gifts.activateWithPin(number, pin)) is Resource.Success)
            // 0.01 + 0.004 = 0.014 after the first right activation.
            assertEquals(BigDecimal("0.014"), receiver.available[1L]!!.stripTrailingZeros())
            // A second activation with the right PIN is refused, and the balance stays at 0.014.
            assertEquals("This gift card has been activated already", errorOf(result(gifts.activateWithPin(number, pin))))
            assertEquals(BigDecimal("0.014"), receiver.available[1L]!!.stripTrailingZeros())

            // The receiver's history lists it as received; the sender's as sent, with its PIN.
            assertEquals(listOf(number), items(gifts.receiverCardsSource()).map { it.cardNumber })
            // Logs the sender back in so the sent history is read as the sender.
            SessionTest.logIn("giftcard1@example.com")
            val sent = items(gifts.sendCardsSource()).single()
            assertEquals(number to pin, sent.cardNumber to sent.pin)
            assertTrue(sent.isUsed)
        } finally {
            db.close()
        }
    }

    /** The first page of [pages], as a list shows it. */
    private fun items(pages: Flow<androidx.paging.PagingData<GiftCardItem>>): List<GiftCardItem> {
        // Differs only to get a snapshot. The list callbacks do nothing.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<GiftCardItem>() {
                override fun areItemsTheSame(a: GiftCardItem, b: GiftCardItem) = a.id == b.id
                override fun areContentsTheSame(a: GiftCardItem, b: GiftCardItem) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
            Dispatchers.Main, Dispatchers.IO,
        )
        // Collects pages on the main dispatcher. The job is cancelled in finally, so the
        // collection ends with this call.
        val job = GlobalScope.launch(Dispatchers.Main) { pages.collect { differ.submitData(it) } }
        try {
            val end = System.nanoTime() + 20_000_000_000L
            // Idles until the first page arrives or 20 seconds pass, then returns whatever the
            // snapshot holds, possibly empty.
            while (differ.snapshot().items.isEmpty() && System.nanoTime() < end) AppStart.idle(1)
            return differ.snapshot().items
        } finally {
            job.cancel()
        }
    }
}
