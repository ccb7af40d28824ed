package com.melnodex.melnodex.ui.settings.profile

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The authentication rules page (the dashboard's Rules) and where its link and button (the one-page form) lead. */
@RunWith(RobolectricTestRunner::class)
// Drawn natively: the form's scroll bar, once it fades, never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationRulesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = MainScreen.navController(screen!!)

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        screen?.let(MainScreen::close)
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.idle(2)
    }

    @Test
    fun theDashboardsRulesShowTheServersRulesAndTheButtonLeadsToTheVerification() {
        SessionTest.logIn("rules23@example.com")
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()

        tap(R.id.btnGoToRules)
        assertEquals(R.id.navigation_kyc_rules, nav.currentDestination?.id)
        // The placeholder stays until the rules have come.
        val shimmer = main.findViewById<View>(R.id.shimmerViewContainer)
        repeat(10) { if (shimmer.visibility != View.GONE) AppStart.idle(1) }
        assertEquals(View.GONE, shimmer.visibility)
        // The app's language is Persian until the user picks English: the rules in Persian.
        val texts = Screen.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), AppStart.server.state.authRules in texts)

        // The laundering sentence's link opens the rules' PDF.
        val laundering = main.findViewById<TextView>(R.id.txtLaundering)
        (laundering.text as Spanned).getSpans(0, laundering.text.length, ClickableSpan::class.java).single().onClick(laundering)
        val pdf = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pdf.action)
        assertEquals("https://exchange.example/exchange/laundering98.pdf", pdf.dataString)

        tap(R.id.btnSubmit)
        assertEquals(R.id.navigation_profile_settings, nav.currentDestination?.id)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("rules_shown", false))
    }
}
