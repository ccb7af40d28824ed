/*
 * Drives the FAQ screens in Robolectric against the in-process server that AppStart provides,
 * comparing what is shown with the server's own FAQ data. One test opens the FAQ deep link and
 * walks from a top-level category to its questions, expands one answer and opens its detail page,
 * then checks the server counted a view. The other test opens a detail page directly with no
 * log-in and presses like. It expects a log-in message and no request starting with "POST faqs".
 * Both tests wait with AppStart.idle and close the screen through MainScreen.close.
 */
package com.melnodex.melnodex.ui.faq

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaqTest {

    companion object {
        /**
         * Reads AppStart.server once before any test in the class, so whatever its first access
         * sets up is in place before a screen opens.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Read from the server's state on every use, so each assertion compares against the data as it
     * is at that moment.
     */
    private val faq get() = AppStart.server.state.faq

    /**
     * Looks only at the rows the RecyclerView has laid out as children, so a row scrolled out of
     * view is not found. If no row shows the text, first throws and the test fails.
     */
    private fun RecyclerView.itemWithText(text: String): View = (0 until childCount).map(::getChildAt)
        .first { item -> Screen.visibleTexts(item).contains(text) }

    @Test
    fun theFaqLinkLeadsThroughACategoryAndItsQuestionsToTheWholeAnswer() {
        val screen = MainScreen.open("exchange-application://exchange.example/faq")
        AppStart.idle(2)
        val main = screen.get()
        val navController = MainScreen.navController(screen)
        val categories = Screen.visibleTexts(main.findViewById(R.id.list))
        // The top-level list must show exactly the categories whose parentId is null, in the
        // server's order.
        assertEquals(faq.categories.filter { it.parentId == null }.map { it.nameFa }, categories)

        main.findViewById<RecyclerView>(R.id.list).itemWithText(faq.categories[1].nameFa).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_short_question_answer, navController.currentDestination?.id)
        // Expects categories[2] to be the only sub-category shown after opening categories[1].
        assertEquals(listOf(faq.categories[2].nameFa), Screen.visibleTexts(main.findViewById(R.id.categoryRecyclerList)))
        val question = faq.questions[1]
        val item = main.findViewById<RecyclerView>(R.id.shortQARecyclerList).itemWithText(question.titleFa)
        item.performClick()
        // The shown answer is measured on the next layout pass; until then it has no size on screen.
        AppStart.idle(1)
        // The expanded answer is checked inside the same row that was clicked, not on a new
        // screen.
        assertTrue(question.answerFa in Screen.visibleTexts(item))
        item.findViewById<View>(R.id.more).performClick()
        AppStart.idle(2)

        assertEquals(R.id.navigation_question_answer_detail, navController.currentDestination?.id)
        assertEquals(question.bodyFa, main.findViewById<TextView>(R.id.body).text.toString())
        // Exactly one view is expected, so nothing else in this server run may have opened this
        // question's detail.
        assertEquals(1L, question.views)
        MainScreen.close(screen)
    }

    @Test
    fun likingAnAnswerWhileLoggedOutAsksToLogInAndSendsNothing() {
        val screen = MainScreen.open("exchange-application://exchange.example/faq")
        AppStart.idle(2)
        // Goes straight to the detail destination for id 1, skipping the lists. No log-in happens
        // in this test.
        MainScreen.navController(screen).navigate(R.id.navigation_question_answer_detail, androidx.core.os.bundleOf("id" to 1L))
        AppStart.idle(2)
        val main = screen.get()
        // The request count before the click lets the last assertion check only the requests sent
        // after it.
        val requests = AppStart.server.requests.size

        main.findViewById<View>(R.id.btnLike).performClick()
        // The message is a short snackbar, which could pass within a second of the app: it is looked for after each 50 ms.
        val end = System.nanoTime() + 20_000_000_000L
        // The loop ends on the message or after 20 seconds without failing. The assertion below
        // reports a timeout.
        while (main.getString(R.string.message_please_log_into_your_account_to_access) !in Screen.visibleTexts(main.window.decorView) && System.nanoTime() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertFalse(main.findViewById<com.like.LikeButton>(R.id.btnLike).isLiked)
        assertTrue(main.getString(R.string.message_please_log_into_your_account_to_access) in Screen.visibleTexts(main.window.decorView))
        // Only requests made after the click are checked. None may start with "POST faqs".
        assertTrue(AppStart.server.requests.drop(requests).none { it.startsWith("POST faqs") })
        MainScreen.close(screen)
    }
}
