package com.melnodex.melnodex.ui.market

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The Compose markets screen (`navigation_main_markets`): categories, quote switch, search, sort, pin, favourites. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the list shows all the pairs of a category at once.
@Config(qualifiers = "+h1200dp")
class MainMarketsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val root get() = main.window.decorView

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    private fun openMarkets() {
        screen = MainScreen.open()
        MainScreen.navController(screen!!).navigate(R.id.navigation_main_markets)
        waitFor { rows().isNotEmpty() }
    }

    /** Runs the app for up to twenty seconds until [done]. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..20) if (done()) return else AppStart.idle(1)
    }

    /** The symbols of the pair rows shown, top to bottom ("Bitcoin (BTC)" -> BTC). */
    private fun rows() = Screen.visibleTexts(root).mapNotNull { Regex(".* \\((\\w+)\\)$").find(it)?.groupValues?.get(1) }

    private fun tap(text: String) {
        assertTrue(text, Screen.tap(Screen.find(root, text, tappable = true)!!))
        AppStart.idle(1)
    }

    private fun composeRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /** Long-presses the row of [symbol] and taps its [action]-th action (0 close, 1 pin, 2 favourite). */
    private fun rowAction(symbol: String, action: Int) {
        val title = Screen.find(root, Screen.visibleTexts(root).first { it.endsWith("($symbol)") }) as SemanticsNode
        generateSequence(title) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnLongClick)?.action }.invoke()
        AppStart.idle(1)
        val rowNode = composeRoots(root).flatMap(::all).first { n -> n.config.getOrNull(SemanticsActions.OnLongClick) != null && all(n).size > 1 &&
            all(n).count { it.config.getOrNull(SemanticsActions.OnClick) != null } == 4 }
        all(rowNode).filter { it !== rowNode && it.config.getOrNull(SemanticsActions.OnClick) != null }[action]
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle(1)
    }

    @Test
    fun listsTheServersPairsByCategoryAndQuoteFindsThemAndOpensAPair() {
        openMarkets()
        val texts = Screen.visibleTexts(root)
        // The server's zones, in the app's language.
        val zones = AppStart.server.state.markets.zones.map { zone -> texts.first { it == zone.titleFa || it == zone.titleEn } }
        assertTrue(texts.toString(), texts.containsAll(listOf("All", "Favorite", "Toman", "USDT")))
        // All pairs quoted in toman first, in the exchange's order.
        assertEquals(listOf("BTC", "ETH", "USDT"), rows())

        tap("USDT")
        assertEquals(listOf("BTC", "ETH"), rows())
        // The Innovation zone holds ETH/USDT only.
        tap(zones[0])
        assertEquals(listOf("ETH"), rows())
        tap("All")

        assertTrue(Screen.type(Screen.find(root, main.getString(R.string.search_coin_hint))!!, "btc"))
        waitFor { rows() == listOf("BTC") }
        assertEquals(listOf("BTC"), rows())

        tap(Screen.visibleTexts(root).first { it.endsWith("(BTC)") })
        val nav = MainScreen.navController(screen!!)
        assertEquals(R.id.navigation_pair_details, nav.currentDestination?.id)
        assertEquals(14L, nav.currentBackStackEntry!!.arguments!!.getLong("pairId"))
    }

    @Test
    fun sortCyclesEachColumnAndPinnedOrFavouritePairsKeepTheirPlace() {
        val sid = SessionTest.logIn("mainmarkets9@example.com").second.user.sid
        openMarkets()
        // Change: ascending, descending, then the exchange's order again.
        val state = AppStart.server.state
        val byChange = state.pairs.filter { it.quoteId == 2L }
            .sortedBy { it.price.toBigDecimal().divide(it.open.toBigDecimal(), java.math.MathContext.DECIMAL64) }
            .map { p -> state.currencies.first { it.id == p.baseId }.symbol }
        tap("Change")
        assertEquals(byChange, rows())
        tap("Change")
        assertEquals(byChange.reversed(), rows())
        tap("Change")
        assertEquals(listOf("BTC", "ETH", "USDT"), rows())

        // A pinned pair leads whatever the order, and stays pinned for the next visit.
        rowAction("USDT", 1)
        assertEquals(listOf("USDT", "BTC", "ETH"), rows())
        close()
        openMarkets()
        assertEquals(listOf("USDT", "BTC", "ETH"), rows())
        rowAction("USDT", 1)
        assertEquals(listOf("BTC", "ETH", "USDT"), rows())

        // No favourites yet: the empty view; a favourite marked on a row is the server's and the category's.
        tap("Favorite")
        assertTrue(Screen.visibleTexts(root).contains(main.getString(R.string.msg_no_fav_pair)))
        tap("All")
        rowAction("ETH", 2)
        waitFor { AppStart.server.state.markets.favPairs[sid].orEmpty().isNotEmpty() }
        assertEquals(setOf(12L), AppStart.server.state.markets.favPairs[sid])
        tap("Favorite")
        waitFor { rows() == listOf("ETH") }
        assertEquals(listOf("ETH"), rows())
    }
}
