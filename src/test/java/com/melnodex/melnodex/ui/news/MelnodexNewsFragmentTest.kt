/*
 * Opens the news list through its deep link and checks two things. The list leaves out an item
 * whose board entry is put in category 1 while it shows items 1 and 2. A like by a logged-out user
 * asks for login and sends no request. News is seeded straight into the server state before the
 * screen opens, and each test opens and closes its own screen.
 */
package com.melnodex.melnodex.ui.news

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.server.ExchangeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MelnodexNewsFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppStart.server before any test, so whatever its first access does is done
            // before a screen opens.
            AppStart.server
        }
    }

    @Test
    fun theNewsLinkListsTheExchangesNewsOfItsCategoryOnly() {
        // Item 9 is added to the server's news and its board entry is given category 1, so the
        // list the link opens must not show its title.
        AppStart.server.state.news += ExchangeState.News(9, "بیت‌کوین", "Bitcoin halving", "https://app.example/news/9.png",
            "https://exchange.example/news/9", false, 1765900000)
        AppStart.server.state.newsBoard.of(9).categoryId = 1
        val screen = MainScreen.open("exchange-application://exchange.example/news")
        AppStart.idle(3)

        // The link lands on the news list destination.
        assertEquals(R.id.navigation_news, MainScreen.navController(screen).currentDestination?.id)
        val texts = Screen.visibleTexts(screen.get().window.decorView)
        // Titles by id, so items 1, 2 and 9 can be looked up by number.
        val titles = AppStart.server.state.news.associate { it.id to it.titleFa }
        assertTrue(texts.toString(), titles[1] in texts && titles[2] in texts)
        assertFalse(texts.toString(), titles[9] in texts)
        MainScreen.close(screen)
    }

    @Test
    fun aLikeWhileLoggedOutAsksToLogInAndSendsNothing() {
        val screen = MainScreen.open("exchange-application://exchange.example/news")
        AppStart.idle(3)
        val list = screen.get().findViewById<RecyclerView>(R.id.list)
        // Baseline, so only requests sent after the click are checked.
        val requests = AppStart.server.requests.size

        // No one is logged in, so the first row's like must be refused on the device.
        list.getChildAt(0).findViewById<CheckBox>(R.id.btnLike).performClick()
        // The message is a short snackbar, which could pass within a second of the app: it is looked for after each 50 ms.
        val end = System.nanoTime() + 20_000_000_000L
        // Ends when the message shows or after twenty seconds; the assertion below fails if it
        // never showed.
        while (screen.get().getString(R.string.message_please_log_into_your_account_to_access) !in Screen.visibleTexts(screen.get().window.decorView) && System.nanoTime() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        val texts = Screen.visibleTexts(screen.get().window.decorView)
        assertTrue(texts.toString(), screen.get().getString(R.string.message_please_log_into_your_account_to_access) in texts)
        // None of the requests since the baseline may be a POST to banners.
        assertTrue(AppStart.server.requests.drop(requests).none { it.startsWith("POST banners") })
        MainScreen.close(screen)
    }
}
