/*
 * Robolectric tests that open the main activity through MainScreen, go to the world market, tap a
 * currency's row and drive its detail, where Views and Compose content are mixed. Results are
 * checked against the server's state: marks, listing requests and comments, as well as against
 * navigation destinations and arguments, and, for the converter, against values computed from the
 * server's dollar prices. waitFor polls against a real-time deadline while advancing the main
 * looper, composeNode and tappable walk the view tree down into Compose semantics trees, and
 * Screen then taps or types into what they find. The screen field is set by openDetail and cleared
 * by close, which some tests call midway to start over under a new login.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A world currency's detail, opened from the world list: marks, favourite, share, buy or listing request, comments, news.
 * Drawn natively: the detail's icons are vector drawables, which the legacy canvas can't draw.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorldDetailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val state get() = AppStart.server.state
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val decor get() = main.window.decorView

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // MainScreen.close takes care of the controller; the field is then cleared so a following
        // openDetail builds a new activity.
        screen?.let(MainScreen::close)
        screen = null
    }

    private fun texts() = Screen.visibleTexts(decor)

    /**
     * Polls until the condition holds or 20 seconds of real time pass, whichever comes first.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (!condition()) {
            // On timeout the message lists the visible texts and the last six server requests, so
            // the failure shows where the flow stopped.
            check(System.nanoTime() < end) { "no $what: ${texts()} after ${AppStart.server.requests.takeLast(6)}" }
            // Each round moves the main looper's clock by 50 ms and also sleeps 20 ms of real
            // time, so work on other threads can progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Taps the first Compose node in tree order that shows the text; fails with the visible texts
     * if there is none, or with the text as message if the tap isn't taken.
     */
    private fun tap(text: String) = assertTrue(text, Screen.tap(composeNode(decor, text).firstOrNull() ?: error("no $text: ${texts()}")))

    /** The Compose nodes under [view] that show [text], in the screen's order. */
    private fun composeNode(view: View, text: String): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode).filter { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        is ViewGroup -> (0 until view.childCount).flatMap { composeNode(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The markets tab's world market, then the row of [symbol]. */
    private fun openDetail(symbol: String) {
        // The test has to set up any login before this call, since the activity is built here.
        screen = MainScreen.open()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_markets
        AppStart.idle(2)
        main.findViewById<View>(R.id.threeEndImageView).performClick()
        // The world list loads asynchronously, so the row is awaited before the tap.
        waitFor("the world list") { Screen.find(decor, symbol, tappable = true) != null }
        assertTrue(Screen.tap(Screen.find(decor, symbol, tappable = true)!!))
        // Both texts have to show before the detail counts as loaded.
        waitFor("the detail of $symbol") { "Overview" in texts() && "Market dominance" in texts() }
    }

    /** The Compose nodes under [view] that take a tap and show [text] (the marks' counts), in the screen's order. */
    private fun tappable(view: View, text: String): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode).filter { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                generateSequence(node) { it.parent }.any { SemanticsActions.OnClick in it.config }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { tappable(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /**
     * Pre-order walk: a node before its children, children in order, which gives the screen's
     * order that composeNode and tappable rely on.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    @Test
    fun aCurrencysDetailTakesALikeAFavouriteSharesItsPageAndBuysOnItsPair() {
        // Only the session id is kept from the login; the marks on the server are recorded by it.
        val sid = SessionTest.logIn("world14@example.com").second.user.sid
        val btc = state.globalCurrencies.first { it.symbol == "BTC" }
        openDetail("BTC")
        assertTrue(texts().toString(), texts().containsAll(listOf("BTC", "Buy and sell", "Rank", "Converter")))

        // Relies on the like's count being the first tappable "0" in tree order while the currency
        // has no marks.
        Screen.tap(tappable(decor, "0").first())
        waitFor("the like") { sid in state.world.marks(btc.id).likes }
        // The favourite star is a View checkbox, not Compose, so it's clicked directly.
        main.findViewById<CheckBox>(R.id.checkboxIsFavStar).performClick()
        waitFor("the favourite") { sid in state.world.marks(btc.id).favorites }

        main.findViewById<View>(R.id.btnShareCurrency).performClick()
        // Pulls started intents until the chooser turns up; if the queue runs out, the sequence
        // ends and first throws.
        val chooser = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The untyped getParcelableExtra is deprecated but works on every API level.
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the shared text's ending is checked: the currency's page path with its id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/global-currencies/${btc.id}"))

        tap("Buy and sell")
        val navController = MainScreen.navController(screen!!)
        waitFor("pair details") { navController.currentDestination?.id == R.id.navigation_pair_details }
        // The pair details are opened with the currency's pairId as their argument.
        assertEquals(btc.pairId, navController.currentBackStackEntry?.arguments?.getLong("pairId"))
    }

    @Test
    fun aLoggedOutMarkAsksForTheLogInAndACurrencyWithoutAPairIsRequestedForListing() {
        // Any currency without a pair; nothing here requires it to be the one with symbol SOL.
        val sol = state.globalCurrencies.first { it.pairId == null }
        openDetail(sol.symbol)
        // Counts the requests so far, so that only those sent after the tap are checked.
        val sent = AppStart.server.requests.size
        Screen.tap(tappable(decor, "0").first())
        AppStart.idle(2)
        // While logged out, the mark shows a dialog and sends no mark request.
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing })
        assertTrue(AppStart.server.requests.drop(sent).none { it.startsWith("POST global-currencies") })
        // Tears the screen down so that the next openDetail builds one under the new login.
        close()

        SessionTest.logIn("world15@example.com")
        openDetail(sol.symbol)
        tap("Request listing")
        waitFor("the request's message") { main.getString(R.string.message_request_has_been_verified_successfully) in texts() }
        // The server records the request as the pair of the user's email and the currency id.
        assertTrue(("world15@example.com" to sol.id) in state.world.listingRequests)
    }

    @Test
    fun aCommentWrittenOnTheDetailReachesTheServer() {
        val sid = SessionTest.logIn("world16@example.com").second.user.sid
        val eth = state.globalCurrencies.first { it.symbol == "ETH" }
        // Another user's comment is put straight into the server's state, so the detail has a
        // known comment to wait for.
        val other = state.addUser("commenter16@example.com", "Secret-123")
        val root = state.comments.add("global_market", eth.id, null, null, other.sid, "Reza", "Is a fork coming?", null)
        openDetail("ETH")
        waitFor("the comments") { root.text in texts() }

        // The fields are found by the texts they show while empty, and typed into through their
        // Compose nodes.
        assertTrue(Screen.type(composeNode(decor, "Nickname").first(), "Sara"))
        assertTrue(Screen.type(composeNode(decor, "Your comment").first(), "Ether looks strong"))
        AppStart.idle(1)
        tap("Send comment")
        waitFor("the sent message") { main.getString(R.string.your_comment_submitted_successfully) in texts() }
        // single fails if the server holds no comment, or more than one, from this session.
        val comment = state.comments.comments.single { it.sid == sid }
        assertEquals(listOf("global_market", eth.id, "Sara", "Ether looks strong"),
            listOf(comment.itemType, comment.itemId, comment.nickname, comment.text))
    }

    @Test
    fun aCurrencyWithNewsListsItInItsNewsTabWhoseItemOpensItsPageAndOneWithoutHasTheOverviewOnly() {
        openDetail("BTC")
        // BTC is expected to have no news, so only one tab shows.
        assertEquals(1, main.findViewById<TabLayout>(R.id.tabs).tabCount)
        close()

        val sol = state.globalCurrencies.first { it.symbol == "SOL" }
        // A news item linked to SOL on the server's board; first throws if there is none.
        val news = state.news.first { sol.id in state.newsBoard.of(it.id).currencyIds }
        openDetail("SOL")
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Overview", "News"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // Rows are found by the Persian title.
        waitFor("the news") { Screen.find(decor, news.titleFa, tappable = true) != null }
        assertTrue(Screen.tap(Screen.find(decor, news.titleFa, tappable = true)!!))
        val navController = MainScreen.navController(screen!!)
        waitFor("the news page") { navController.currentDestination?.id == R.id.navigation_news_info_fragment }
        assertEquals(news.id, navController.currentBackStackEntry?.arguments?.getLong("newsId"))
    }

    /** [count] of [from] in [to] at the server's dollar prices, as the converter shows it. */
    private fun converted(count: Int, from: String, to: String): String {
        // Expected converter text: count times the dollar price of from, divided by the dollar
        // price of to to 8 places half up, then grouped with US symbols and trailing zeros
        // dropped; with USDT at 1 and BTC at 50000, 25 USDT gives 0.0005, shown "0.0005".
        val usd = { symbol: String -> state.globalCurrencies.first { it.symbol == symbol }.usdPrice.toBigDecimal() }
        val value = (count.toBigDecimal() * usd(from)).divide(usd(to), 8, RoundingMode.HALF_UP)
        return DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.US)).format(value.toDouble())
    }

    @Test
    fun theConverterTurnsAnAmountAtTheServersPricesBothWaysAndTakesACurrencyFromItsPicker() {
        SessionTest.logIn("conv15@example.com")
        openDetail("BTC")
        tap("Converter")
        val navController = MainScreen.navController(screen!!)
        waitFor("the converter") { navController.currentDestination?.id == R.id.navigation_converter }
        fun text(id: Int) = main.findViewById<TextView>(id)?.text?.toString()
        // The converter opens with USDT on top and BTC below.
        waitFor("tether to bitcoin") { text(R.id.tvFromSymbol) == "USDT" && text(R.id.tvToSymbol) == "BTC" }

        // Keypad 2 then 5 makes the amount 25.
        main.findViewById<View>(R.id.btn2).performClick()
        main.findViewById<View>(R.id.btn5).performClick()
        waitFor("25 USDT in BTC") { text(R.id.tvConvertedAmount) == converted(25, "USDT", "BTC") }

        // Switching swaps the two sides and keeps the amount at 25.
        main.findViewById<View>(R.id.btnSwitch).performClick()
        waitFor("the sides switched") { text(R.id.tvFromSymbol) == "BTC" && text(R.id.tvToSymbol) == "USDT" }
        waitFor("25 BTC in USDT") { text(R.id.tvConvertedAmount) == converted(25, "BTC", "USDT") }

        main.findViewById<View>(R.id.btnDropDownFrom).performClick()
        waitFor("the picker") { navController.currentDestination?.id == R.id.navigation_change_convert }
        // Lazy, so the dialog is first looked up after the picker's destination has been reached.
        val picker by lazy { MainScreen.dialog(screen!!) }
        // The lookup may throw while the dialog isn't ready; that is turned into null so waitFor
        // keeps polling.
        val list = { runCatching { picker.findViewById<RecyclerView>(R.id.list) }.getOrNull() }
        waitFor("the picker's list") { (list()?.childCount ?: 0) > 0 }
        // Only the rows laid out as children are searched; first throws if ETH isn't among them.
        val eth = (0 until list()!!.childCount).map(list()!!::getChildAt)
            .first { it.findViewById<TextView>(R.id.tvSymbol).text == "(ETH)" }
        eth.performClick()
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor("ether picked") { text(R.id.tvFromSymbol) == "ETH" && text(R.id.tvToSymbol) == "USDT" }
        // A 0 after 25 makes the amount 250.
        main.findViewById<View>(R.id.btn0).performClick()
        waitFor("250 ETH in USDT") { text(R.id.tvConvertedAmount) == converted(250, "ETH", "USDT") }
    }

    @Test
    fun theLowerSidesPickerFindsACurrencyBySearchAndPutsItBelow() {
        SessionTest.logIn("conv16@example.com")
        openDetail("BTC")
        tap("Converter")
        fun text(id: Int) = main.findViewById<TextView>(id)?.text?.toString()
        waitFor("tether to bitcoin") { text(R.id.tvFromSymbol) == "USDT" && text(R.id.tvToSymbol) == "BTC" }
        main.findViewById<View>(R.id.btnDropDownTo).performClick()
        // Unlike the lazy picker above, this lambda looks the dialog up again on every call and is
        // null until it exists.
        val picker = { runCatching { MainScreen.dialog(screen!!) }.getOrNull() }
        val list = { picker()?.findViewById<RecyclerView>(R.id.list) }
        waitFor("the picker's list") { (list()?.childCount ?: 0) > 0 }
        // The query is set without submitting; the list is expected to filter on the text alone.
        picker()!!.findViewById<SearchView>(R.id.searchBar).setQuery("ETH", false)
        val eth = { (0 until list()!!.childCount).map(list()!!::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvSymbol).text == "(ETH)" } }
        waitFor("ether found") { eth() != null }
        eth()!!.performClick()
        picker()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // Picking from the lower picker changes only the lower side; USDT stays on top.
        waitFor("ether picked below") { text(R.id.tvFromSymbol) == "USDT" && text(R.id.tvToSymbol) == "ETH" }
    }

    @Test
    fun aDotKeyedAtTheStartOfAnAmountWithAPointAddsNoOther() {
        SessionTest.logIn("conv17@example.com")
        openDetail("BTC")
        tap("Converter")
        // Looked up again on every call, since the converter's view may not exist yet or may be
        // replaced.
        val field = { main.findViewById<EditText>(R.id.etConvertFrom) }
        waitFor("the converter") { field() != null }
        main.findViewById<View>(R.id.btn5).performClick()
        // Caret before the 5, so the dot is keyed at the start.
        field().setSelection(0)
        main.findViewById<View>(R.id.btnDot).performClick()
        // A dot at the start of 5 gives 0.5, with a zero put in front of the point.
        waitFor("0.5") { field().text.toString() == "0.5" }
        field().setSelection(0)
        main.findViewById<View>(R.id.btnDot).performClick()
        // The second dot is keyed at the start too; the amount already holds a point, so it must
        // stay 0.5.
        AppStart.idle(1)
        assertEquals("0.5", field().text.toString())
    }
}
