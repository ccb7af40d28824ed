/*
 * Opens a news item's page in two ways, by clicking its row in the news list and by navigating to
 * the item's url as a deep link. It checks the page's texts, the server's view count and the like
 * and dislike marks kept for the user. screen is set by each test and closed by the After hook,
 * and main and state read through the controller and server on every access.
 */
package com.melnodex.melnodex.ui.news

import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** A news item's page: from the news list and from home's slider (its url), its like and dislike. */
@RunWith(RobolectricTestRunner::class)
class NewsItemTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until a test opens the screen; close acts only when it is set.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val state get() = AppStart.server.state

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    @Test
    fun anItemOfTheNewsListOpensItsPageWithItsTextAndCountsTheView() {
        screen = MainScreen.open("exchange-application://exchange.example/news")
        AppStart.idle(3)
        val news = state.news.first { it.id == 2L }
        // Views before the click; opening the page must add exactly one, e.g. 5 becomes 6.
        val views = state.newsBoard.of(2).views
        val list = main.findViewById<RecyclerView>(R.id.list)
        (0 until list.childCount).map(list::getChildAt).first { news.titleFa in Screen.visibleTexts(it) }.performClick()
        AppStart.idle(3)

        assertEquals(R.id.navigation_news_info_fragment, MainScreen.navController(screen!!).currentDestination?.id)
        val texts = Screen.visibleTexts(main.window.decorView)
        // The page shows the item's title and the description kept on its board entry.
        assertTrue(texts.toString(), news.titleFa in texts && state.newsBoard.of(2).descriptionFa in texts)
        assertEquals(views + 1, state.newsBoard.of(2).views)
    }

    @Test
    fun likeAndDislikeOnThePageOfASliderItemToggleTheUsersMarks() {
        val sid = SessionTest.logIn("newsitem@example.com").second.user.sid
        screen = MainScreen.open()
        AppStart.idle(2)
        // Home's slider opens an item by its url, which is the page's deep link.
        val news = state.news.first { it.id == 1L }
        // The url is navigated as a Uri, so the nav graph's deep link matching it picks the
        // destination.
        MainScreen.navController(screen!!).navigate(news.url.toUri())
        AppStart.idle(3)
        assertTrue(news.titleFa in Screen.visibleTexts(main.window.decorView))
        // The entry is fetched once; each check reads its likes and dislikes after the click
        // before it.
        val marks = state.newsBoard.of(1)

        main.findViewById<View>(R.id.btnLike).performClick()
        AppStart.idle(2)
        assertTrue(sid in marks.likes)
        // A second like toggles the mark off again.
        main.findViewById<View>(R.id.btnLike).performClick()
        AppStart.idle(2)
        assertFalse(sid in marks.likes)
        // With no like left, a dislike adds the user to dislikes.
        main.findViewById<View>(R.id.btnDislike).performClick()
        AppStart.idle(2)
        assertTrue(sid in marks.dislikes)
    }
}
