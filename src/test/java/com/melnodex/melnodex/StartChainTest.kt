/*
 * Follows the app's start chain under Robolectric against the replacement server. Each test
 * launches StartupActivity, or builds another activity directly, and reads the intent it starts
 * with AppStart.nextScreen. It then builds that activity and checks what it shows or what it
 * stored. Tests change the server's shared state, so openService puts that state back after each
 * one. Screens that show animations are destroyed and given a second of idling so that later tests
 * do not wait on them.
 */
package com.melnodex.melnodex

import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melnodex.melnodex.ui.AppCloseInfoActivity
import com.melnodex.melnodex.ui.introapp.IntroSliderActivity
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import java.math.MathContext
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.view.View

@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This starts the server of this sandbox before any test and points the app's base URL
            // at it.
            AppStart.server
        }
    }

    @After
    fun openService() {
        // These reset the values the tests change: the update test raises lastSupportVersion, the
        // closed-service test sets isClosed and the down test sets down.
        AppStart.server.state.lastSupportVersion = "5.0.0"
        AppStart.server.state.isClosed = false
        AppStart.server.down = false
    }

    @Test
    fun coldStartPreloadsTheServersDataAndShowsMainActivityOnTheHomeTab() {
        // Without this, the start leads to the intro slider instead of MainActivity.
        AppStart.skipIntro()
        val startup = AppStart.launch().get()

        // This pumps the looper for up to 15 seconds until StartupActivity starts its next screen.
        val next = AppStart.nextScreen(startup)

        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(startup.isFinishing)
        // Robolectric only records the started intent, so the test builds MainActivity from it.
        val screen = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = screen.get()
        AppStart.shown(main)
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // The bottom bar must have five tabs, with home selected at the start.
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.navigation_home, tabs.selectedItemId)
        // Two seconds of real time let home's server requests answer before its texts are read.
        AppStart.idle(2)
        val home = Screen.visibleTexts(main.window.decorView)
        // The gainers tab lists first the pair whose price rose most since the day's open.
        val topChange = AppStart.server.state.pairs.maxOf {
            (it.price.toBigDecimal() - it.open.toBigDecimal()).divide(it.open.toBigDecimal(), MathContext.DECIMAL64) * 100.toBigDecimal()
        }
        assertTrue(home.toString(), "Gainers" in home)
        // The change is shown with two decimals and a percent sign. For example, a pair that
        // opened at 100 and is now 105 gives (105-100)/100*100 = 5, shown as "5.00%". The first
        // text on home that ends in % must match it.
        assertEquals(String.format(Locale.US, "%.2f%%", topChange), home.first { it.endsWith("%") })
        // The home screen's animations run until it is destroyed; later Compose tests wait for them.
        screen.pause().stop().destroy()
        AppStart.idle(1)
        // The app's database is opened read-only and directly, once the screen is gone, to check
        // what the start stored.
        val db = SQLiteDatabase.openDatabase(AppStart.context.getDatabasePath("main_db").path, null, SQLiteDatabase.OPEN_READONLY)
        val symbols = db.rawQuery("SELECT symbol FROM currency ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        // The stored currency symbols, in id order, must match the server's currencies sorted by
        // id, one for one.
        assertEquals(AppStart.server.state.currencies.sortedBy { it.id }.map { it.symbol }, symbols)
        assertTrue(db.rawQuery("SELECT * FROM status", null).use { it.count } > 0)
        assertTrue(db.rawQuery("SELECT * FROM pair", null).use { it.count } > 0)
    }

    @Test
    fun firstLaunchShowsTheIntroWhoseStartButtonLeadsToMainActivity() {
        // There is no skipIntro here, and Robolectric starts each test with empty preferences, so
        // this start counts as a first launch.
        val startup = AppStart.launch().get()

        val intro = AppStart.nextScreen(startup)
        assertEquals(IntroSliderActivity::class.java.name, intro?.component?.className)

        val slider = Robolectric.buildActivity(IntroSliderActivity::class.java, intro).setup().get()
        slider.findViewById<TextView>(R.id.btnStartApp).performClick()
        assertEquals(MainActivity::class.java.name, AppStart.nextScreen(slider)?.component?.className)
        // Nothing of the start stays under home, so back there leaves the app; the next start skips the intro.
        assertTrue("the intro stays under home", startup.isFinishing && slider.isFinishing)
        // A second launch, still without skipIntro, must go straight to MainActivity, which shows
        // that the start button marked the intro as seen.
        assertEquals(MainActivity::class.java.name, AppStart.nextScreen(AppStart.launch().get())?.component?.className)
    }

    @Test
    fun theIntrosNextButtonTurnsThePagesAndLeadsOnFromTheLast() {
        // The pager starts on page 0: one click reaches page 1 and four more reach page 5, and a
        // click on page 5 leaves the slider for MainActivity.
        val slider = Robolectric.buildActivity(IntroSliderActivity::class.java).setup().get()
        val pager = slider.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        val next = slider.findViewById<TextView>(R.id.btnNext)

        next.performClick()
        assertEquals(1, pager.currentItem)
        repeat(4) { next.performClick() }
        assertEquals(5, pager.currentItem)
        next.performClick()
        assertEquals(MainActivity::class.java.name, AppStart.nextScreen(slider)?.component?.className)
    }

    @Test
    fun aClosedServiceShowsTheAppClosedScreen() {
        AppStart.skipIntro()
        // The server reports the service closed, with this title and description.
        AppStart.server.state.apply {
            isClosed = true
            closedTitle = "Service closed"
            closedDescription = "Back at noon."
        }
        val startup = AppStart.launch().get()

        val closed = AppStart.nextScreen(startup)
        assertEquals(AppCloseInfoActivity::class.java.name, closed?.component?.className)

        val screen = Robolectric.buildActivity(AppCloseInfoActivity::class.java, closed).setup()
        val texts = Screen.visibleTexts(screen.get().window.decorView)
        assertTrue(texts.toString(), "Service closed" in texts && "Back at noon." in texts)
        // Back must not finish the closed screen, so the user cannot get past it.
        screen.get().onBackPressed()
        assertTrue(!screen.get().isFinishing)
    }

    @Test
    fun aVersionTheServerNoLongerSupportsGetsTheBlockingUpdateDialog() {
        AppStart.skipIntro()
        // A supported version of 99.0.0 puts the running app below the minimum, so MainActivity
        // must show its update dialog.
        AppStart.server.state.lastSupportVersion = "99.0.0"
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.idle(2)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        // The update button must be shown, not merely present in the layout.
        assertTrue(dialog.findViewById<View>(R.id.update).isShown)
        screen.pause().stop().destroy()
        AppStart.idle(1)
    }

    @Test
    fun aStartWithTheServerDownStillOpensTheApp() {
        AppStart.skipIntro()
        AppStart.server.down = true
        val startup = AppStart.launch().get()

        // With the server down, the wait is 20 seconds instead of the default 15.
        assertEquals(MainActivity::class.java.name, AppStart.nextScreen(startup, seconds = 20)?.component?.className)
    }

    /** Home's contact box draws its picture beside its title, in the room its row leaves for it, not over the title. */
    @Test
    fun homesContactBoxShowsItsPictureBesideItsTitle() {
        AppStart.skipIntro()
        // MainActivity is reached through the real start chain, so home has the preloaded data.
        val screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(AppStart.launch().get())).setup()
        AppStart.shown(screen.get())
        AppStart.idle(2)
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        try {
            // The box is the node that has both the title text and the subtitle text among its
            // children.
            val box = views(screen.get().window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { n -> n.children.any { text(it) == "Contact us" } && n.children.any { text(it) == "Our social media and support" } }
            // Where each lies in the list, whether or not the list shows it yet.
            val title = box.children.first { text(it) == "Contact us" }.let { it.positionInRoot.x..it.positionInRoot.x + it.size.width }
            // The picture is the child whose content description is a single empty string.
            val picture = box.children.first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
                .let { it.positionInRoot.x..it.positionInRoot.x + it.size.width }
            // Both ranges run along x. The title must have some width, and the picture must end at
            // or before the title's start or begin at or after its end. For example, a picture at
            // 16..64 with a title at 72..200 passes, while a picture at 60..108 fails.
            assertTrue("picture $picture, title $title", title.endInclusive > title.start &&
                (picture.endInclusive <= title.start || picture.start >= title.endInclusive))
        } finally {
            // The finally block destroys the screen even when the assertion fails, so its
            // animations do not stall later tests.
            screen.pause().stop().destroy()
            AppStart.idle(1)
        }
    }
}
