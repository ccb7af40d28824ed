package com.melnodex.melnodex.ui.wallet.details.navinfo

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.dashboard.DashboardTest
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A crypto box's info (`CryptoBoxInfoDetailFragment`). Nothing in the code opens it, so the test opens
 * its destination through the navigation controller with the server's box.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
class CryptoBoxInfoTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val box get() = AppStart.server.state.wallet.cryptoBoxes.first()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + java.time.Duration.ofSeconds(20).toNanos()
        while (!check()) {
            check(System.nanoTime() < end) { "no $what: ${Screen.visibleTexts(main.window.decorView)}" }
            AppStart.idle(1)
        }
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
        // The look kept today's value among the box's days.
        box.days.clear()
    }

    @Test
    fun theBoxShowsItsValueBasketAndHistoryFromTheServer() {
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_crypto_box_details_info, bundleOf("pairId" to box.currencyId))

        // The box holds 0.0001 BTC, 0.002 ETH and 5 USDT: 610,000 + 430,000 + 307,500 rial at the server's prices.
        waitFor("the box's value") { "1,347,500 Rial" in Screen.visibleTexts(main.window.decorView) }
        val texts = Screen.visibleTexts(main.window.decorView)
        // Names come in the app's language (Persian here).
        assertTrue(texts.toString(), box.titleFa in texts)
        // Its basket, the largest share first, under the pie.
        val (btc, eth, usdt) = listOf(1L, 3L, 4L).map { id -> AppStart.server.state.currencies.first { it.id == id }.nameFa }
        val basket = listOf(btc, "45.27%", eth, "31.91%", usdt, "22.82%")
        assertTrue(texts.toString(), texts.windowed(basket.size).any { it == basket })
        val pie = main.findViewById<PieChart>(R.id.chartAmountPercent).data!!.dataSets.single().entries
        assertEquals(listOf(btc, eth, usdt), pie.map { (it as PieEntry).label })

        // The history (today's value, the only day the server has seen) is drawn on the value chart.
        waitFor("the value history") { main.findViewById<LineChart>(R.id.chartValue).data?.entryCount == 1 }
        assertEquals(1347500f, main.findViewById<LineChart>(R.id.chartValue).data!!.yMax)
    }
}
