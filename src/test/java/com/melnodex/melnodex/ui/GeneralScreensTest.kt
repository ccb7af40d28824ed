/*
 * Opens the main activity through MainScreen and navigates straight to three general destinations
 * with their arguments. The in-app web page loads its url with JavaScript on and shows its title
 * in the toolbar. The video player plays its url and holds landscape only while shown. The
 * information dialog shows its description and returns to home from its button. Each test closes
 * the screen at its end.
 */
package com.melnodex.melnodex.ui

import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theInAppWebPageLoadsItsUrlUnderItsTitle() {
        val screen = MainScreen.open()
        MainScreen.navController(screen).navigate(R.id.navigation_custom_web_view,
            bundleOf("url" to "https://exchange.example/help/", "title" to "Help centre"))
        // Navigation commits fragments through the main looper, so idling lets the destination's
        // views exist before they are looked up.
        AppStart.idle(1)

        val webView = screen.get().findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is Robolectric's record of what the WebView was asked to load.
        assertEquals("https://exchange.example/help/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue("Help centre" in Screen.visibleTexts(screen.get().findViewById(R.id.melnodexMainToolBar)))
        MainScreen.close(screen)
    }

    @Test
    fun theVideoPlaysItsUrlInLandscapeUntilItIsLeft() {
        val screen = MainScreen.open()
        val navController = MainScreen.navController(screen)
        navController.navigate(R.id.navigation_fullscreen_video_player, bundleOf("url" to "https://cdn.example/guide.mp4"))
        AppStart.idle(1)

        val player = screen.get().findViewById<StyledPlayerView>(R.id.videoView).player!!
        assertEquals("https://cdn.example/guide.mp4", player.currentMediaItem?.localConfiguration?.uri.toString())
        // Landscape is requested only while the player is the current destination.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().requestedOrientation)

        // Leaving the player must set the orientation back to unspecified, not to portrait.
        navController.navigateUp()
        AppStart.idle(1)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.get().requestedOrientation)
        MainScreen.close(screen)
    }

    @Test
    fun theInformationDialogShowsItsTextAndItsButtonGoesBack() {
        val screen = MainScreen.open()
        val navController = MainScreen.navController(screen)
        navController.navigate(R.id.navigation_information_dialog, bundleOf("description" to "Deposits resume at noon.", "count" to 1))
        AppStart.idle(1)

        val dialog = MainScreen.dialog(screen)
        assertEquals("Deposits resume at noon.", dialog.findViewById<TextView>(R.id.textviewDescription).text.toString())
        dialog.findViewById<View>(R.id.btnUnderstand).performClick()
        AppStart.idle(1)
        // The dialog was opened over home, so its button returns there.
        assertEquals(R.id.navigation_home, navController.currentDestination?.id)
        MainScreen.close(screen)
    }
}
