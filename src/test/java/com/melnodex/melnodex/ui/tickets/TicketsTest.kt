/*
 * Tests the support-ticket screens of MainActivity under Robolectric, against the in-process
 * server that AppStart.server holds, whose ticket store the tests both read and change. Each test
 * logs a distinct user in through SessionTest, opens the tickets destination by deep link, then
 * types into fields and taps views. It then checks the navigation destination, the visible texts,
 * the server's stored tickets and its request log. Work that finishes at an unknown time is
 * awaited with waitFor, which polls, while AppStart.idle gives a fixed settle where that is
 * enough. The screen field is set by openTickets and closed after each test.
 */
package com.melnodex.melnodex.ui.tickets

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Support tickets: a new one, the list, a thread with the staff's answer and a reply, and the blank ones refused. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
class TicketsTest {

    /**
     * Only reads AppStart.server, so whatever its getter does happens once before the first test
     * of the class builds an activity.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until openTickets runs; main's !! throws if a test reads it earlier.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * Read anew on each access, so a test sees what the app's requests have left in the server's
     * ticket store.
     */
    private val tickets get() = AppStart.server.state.tickets

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /**
     * Each round gives the main looper 50 ms of simulated time and other threads 20 ms of real
     * time, so posted UI work and background replies both progress. After 60 real seconds it
     * fails, naming the visible texts and the server's last six requests.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!condition()) {
            check(System.nanoTime() < end) { "no $what: ${texts()} after ${AppStart.server.requests.takeLast(6)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Returns the user's sid, which the tests use to pick out the ticket the server stored for
     * that user.
     */
    private fun openTickets(login: String): String {
        val sid = SessionTest.logIn(login).second.user.sid
        screen = MainScreen.open("exchange-application://exchange.example/tickets")
        AppStart.idle(3)
        // Fails at once if the deep link led elsewhere, so later findViewById calls don't run
        // against another screen.
        assertEquals(R.id.navigation_tickets, MainScreen.navController(screen!!).currentDestination?.id)
        return sid
    }

    private fun destination() = MainScreen.navController(screen!!).currentDestination?.id

    @Test
    fun aNewTicketIsSentAndListedAndItsThreadTakesAReplyAfterTheStaffsAnswer() {
        val sid = openTickets("tickets@example.com")
        main.findViewById<View>(R.id.fabNew).performClick()
        AppStart.idle(1)
        assertEquals(R.id.navigation_new_ticket, destination())
        main.findViewById<EditText>(R.id.etTitle).setText("Deposit not credited")
        main.findViewById<EditText>(R.id.etMessage).setText("My toman deposit of yesterday is missing")
        main.findViewById<View>(R.id.btnSend).performClick()
        // Being back on the list is the sign that the send finished.
        waitFor("the list again") { destination() == R.id.navigation_tickets }

        // single throws unless exactly one stored ticket has this sid, so each test logs in with
        // its own address.
        val ticket = tickets.tickets.single { it.sid == sid }
        assertEquals(listOf("Deposit not credited", "My toman deposit of yesterday is missing"), listOf(ticket.title, ticket.text))
        waitFor("the ticket in the list") { "Deposit not credited" in texts() }

        // The staff answer goes straight into server state, not through the app, so it can only
        // show once the thread screen loads the ticket.
        tickets.answer(ticket.id, "We are checking it")
        // Rows are matched by visible text among the RecyclerView's laid-out children, not by
        // adapter position.
        val list = main.findViewById<RecyclerView>(R.id.list)
        (0 until list.childCount).map(list::getChildAt).first { "Deposit not credited" in Screen.visibleTexts(it) }.performClick()
        AppStart.idle(3)
        assertEquals(R.id.navigation_ticket_thread, destination())
        assertEquals(listOf("My toman deposit of yesterday is missing", "We are checking it"), messages())

        val field = main.findViewById<TextInputLayout>(R.id.tilMessage)
        // The send action is the TextInputLayout's end icon: disabled while the field is empty,
        // enabled as soon as text is typed.
        val send = field.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        assertFalse(send.isEnabled)
        main.findViewById<EditText>(R.id.etMessage).setText("It was 5,000,000 toman")
        assertTrue(send.isEnabled)
        send.performClick()
        // A third row means the reply was accepted and the thread reloaded.
        waitFor("the reply in the thread") { messages().size == 3 }

        assertEquals(listOf("My toman deposit of yesterday is missing", "We are checking it", "It was 5,000,000 toman"), messages())
        assertEquals("It was 5,000,000 toman", ticket.messages.last().text)
        assertEquals("", main.findViewById<EditText>(R.id.etMessage).text.toString())
    }

    @Test
    fun aTicketWithoutTitleOrABlankReplyIsRefusedBeforeAnythingIsSent() {
        val sid = openTickets("tickets2@example.com")
        // The server's request log is shared by all tests, so later counts skip the entries from
        // before this point.
        val requests = AppStart.server.requests.size
        main.findViewById<View>(R.id.fabNew).performClick()
        AppStart.idle(1)
        main.findViewById<EditText>(R.id.etMessage).setText("No title here")
        main.findViewById<View>(R.id.btnSend).performClick()
        waitFor("the refusal") { main.getString(R.string.message_fill_in_the_ticket) in texts() }
        assertEquals(R.id.navigation_new_ticket, destination())

        main.findViewById<EditText>(R.id.etTitle).setText("Withdrawal")
        main.findViewById<View>(R.id.btnSend).performClick()
        waitFor("the list again") { destination() == R.id.navigation_tickets }
        val ticket = tickets.tickets.single { it.sid == sid }
        // One POST in all: the refused attempt sent nothing and the titled one sent once.
        assertEquals(1, AppStart.server.requests.drop(requests).count { it.startsWith("POST tickets") })

        waitFor("the ticket in the list") { "Withdrawal" in texts() }
        val list = main.findViewById<RecyclerView>(R.id.list)
        (0 until list.childCount).map(list::getChildAt).first { "Withdrawal" in Screen.visibleTexts(it) }.performClick()
        AppStart.idle(3)
        val send = main.findViewById<TextInputLayout>(R.id.tilMessage).findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        // A message of spaces only is refused after the tap: the send-error text shows, the ticket
        // gets no message and the POST count stays at one.
        main.findViewById<EditText>(R.id.etMessage).setText("   ")
        send.performClick()
        waitFor("the refusal") { main.getString(R.string.message_an_error_occurred_while_sending_the_ticket) in texts() }
        assertTrue(ticket.messages.isEmpty())
        assertEquals(1, AppStart.server.requests.drop(requests).count { it.startsWith("POST tickets") })
    }

    private fun messages() = main.findViewById<RecyclerView>(R.id.list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtMessage).text.toString() }
    }
}
