/*
 * Opens the dashboard, dismisses any startup dialog and navigates straight to the profit-and-loss
 * chart destination. It then checks that the nav host's fragment is a ChartFragment built from the
 * expected layout, shown on screen, with a PnlChartViewModel. The class-level setup reads
 * AppStart.server before any test runs, and each test's teardown destroys the activity and idles.
 */
package com.melnodex.melnodex.ui.pnlchart

import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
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
import org.robolectric.shadows.ShadowDialog

/**
 * The profit-and-loss chart. Nothing in the code opens it, so the test opens its destination
 * through the navigation controller.
 */
@RunWith(RobolectricTestRunner::class)
class PnlChartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bare read is the whole body: whatever the property's getter does on first access
            // happens here, once for the class.
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws while screen is null, so use it only after a test has opened the dashboard.
     */
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    @After
    fun close() {
        // The ?. chain skips teardown when the test failed before any screen was opened.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theChartOpensOnItsLayoutWithItsViewModel() {
        screen = DashboardTest.openDashboard()
        // Dismisses only the latest dialog, and nothing when none showed, so the navigation below
        // is not covered.
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_pnl_chart)
        AppStart.idle(2)

        assertEquals(R.id.navigation_pnl_chart, nav.currentDestination?.id)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After navigation the destination's fragment is the host's primary navigation fragment;
        // the cast fails the test if another fragment sits there.
        val chart = host.childFragmentManager.primaryNavigationFragment as ChartFragment
        // Data binding tags the root view with its layout name and a 0 suffix, so this checks
        // which layout was inflated.
        assertEquals("layout/fragment_pnl_chart_0", chart.requireView().tag)
        assertTrue(chart.requireView().isShown)
        assertTrue(chart.viewModel is PnlChartViewModel)
    }
}
