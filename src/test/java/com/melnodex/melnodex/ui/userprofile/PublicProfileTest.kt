/*
 * Tests the public profile of a comment's author, built from comments that each test adds straight
 * into the server's comment board with board.add. Every test logs a viewer in, creates the other
 * users through addUser and opens MainActivity. It then reaches a page through the nav controller,
 * taps a part of a comment item and checks the new destination and its arguments. item finds a
 * laid-out comment row by its text; the tall screen set in @Config gives rows room to be laid out.
 * Each test closes its activity afterwards.
 */
package com.melnodex.melnodex.ui.userprofile

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController

/** Another user's public profile from a comment's author: their counts and comments, each leading to its page. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PublicProfileTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until a test opens MainActivity; main and navController throw before that.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * The server's comment board, read anew on each access.
     */
    private val board get() = AppStart.server.state.comments
    private val navController get() = MainScreen.navController(screen!!)

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** The item of the list on screen that shows [text]. */
    private fun item(text: String): View = main.findViewById<RecyclerView>(R.id.commentsRecyclerview).let { list ->
        (0 until list.childCount).map(list::getChildAt).first { text in Screen.visibleTexts(it) }
    }

    @Test
    fun theAuthorOfANewsCommentOpensTheirProfileWithTheirCountsAndComments() {
        val viewer = SessionTest.logIn("pub26@example.com").second.user.sid
        val author = AppStart.server.state.addUser("pubwriter26@example.com", "Secret-123")
        // The viewer's like here and dislike on the FAQ comment below are what the profile's mark
        // labels count: 1 and 0 for news, 0 and 1 for FAQ.
        val onNews = board.add("news", 1, null, null, author.sid, "Nima", "Solana at last", null).apply { likes += viewer }
        board.add("faq", 2, null, null, author.sid, "Nima", "An hour for me too", null).apply { dislikes += viewer }
        screen = MainScreen.open()
        AppStart.idle(2)
        // Goes straight to news 1 through the nav controller instead of tapping through the feed.
        navController.navigate(R.id.navigation_news_info_fragment, bundleOf("newsId" to 1L))
        AppStart.idle(3)

        // Tapping the author's name on their comment opens their profile.
        item(onNews.text).findViewById<View>(R.id.txtName).performClick()
        AppStart.idle(3)
        assertEquals(R.id.navigation_user_profile, navController.currentDestination?.id)
        val shown = texts()
        // The comment count is formatted with 2, one for each comment added above; the texts this
        // test does not add are expected from the server's own data.
        listOf("Nima", main.getString(R.string.label_user_comments_count, 2), main.getString(R.string.label_user_news_marks, 1, 0),
            main.getString(R.string.label_user_faq_marks, 0, 1), "Solana listed", "Solana at last", "How long does a withdrawal take?", "An hour for me too")
            .forEach { assertTrue("$it in $shown", it in shown) }

        // On the profile, a comment's title leads back to the page it was left on, here news 1.
        item(onNews.text).findViewById<View>(R.id.txtTitle).performClick()
        AppStart.idle(3)
        assertEquals(R.id.navigation_news_info_fragment, navController.currentDestination?.id)
        assertEquals(1L, navController.currentBackStackEntry?.arguments?.getLong("newsId"))
    }

    @Test
    fun aCommentLeadsToItsFaqAnswerOrWorldCurrencyAndAReplyToTheProfileOfWhomItAnswers() {
        // Only logs in; the viewer's sid is not needed here.
        SessionTest.logIn("pub26@example.com")
        val author = AppStart.server.state.addUser("pubwriter26b@example.com", "Secret-123")
        val other = AppStart.server.state.addUser("pubreader26@example.com", "Secret-123")
        board.add("faq", 1, null, null, author.sid, "Leila", "Sign-up was quick", null)
        val asked = board.add("global_market", 101, null, null, other.sid, "Sara", "Will it go up?", null)
        // A reply on the same currency 101, given asked's id in both of those arguments, so the
        // profile shows whom it answers.
        val reply = board.add("global_market", 101, asked.id, asked.id, author.sid, "Leila", "Nobody knows", null)
        screen = MainScreen.open()
        AppStart.idle(2)

        // Each tap below leaves the profile, so it is opened again before the next one; userId is
        // the author's, taken from the reply.
        fun openProfile() {
            navController.navigate(R.id.navigation_user_profile, bundleOf("userName" to "Leila", "userId" to reply.userId))
            AppStart.idle(3)
        }
        openProfile()
        item("Sign-up was quick").findViewById<View>(R.id.txtTitle).performClick()
        AppStart.idle(3)
        // A comment left on an FAQ leads to that question's answer, with id 1.
        assertEquals(R.id.navigation_question_answer_detail, navController.currentDestination?.id)
        assertEquals(1L, navController.currentBackStackEntry?.arguments?.getLong("id"))

        openProfile()
        item(reply.text).findViewById<View>(R.id.txtTitle).performClick()
        AppStart.idle(3)
        // A comment on world currency 101 leads to its market detail with currencyId 101.
        assertEquals(R.id.navigation_global_market_detail, navController.currentDestination?.id)
        assertEquals(101L, navController.currentBackStackEntry?.arguments?.getLong("currencyId"))

        openProfile()
        // The reply-to line leads to the profile of the user answered, identified by asked.userId.
        item(reply.text).findViewById<View>(R.id.txtReplyTo).performClick()
        AppStart.idle(3)
        assertEquals(R.id.navigation_user_profile, navController.currentDestination?.id)
        assertEquals(asked.userId, navController.currentBackStackEntry?.arguments?.getLong("userId"))
        val shown = texts()
        // The opened profile is Sara's: her name and her comment on currency 101 show.
        listOf("Sara", "Will it go up?", "Bitcoin").forEach { assertTrue("$it in $shown", it in shown) }
    }
}
