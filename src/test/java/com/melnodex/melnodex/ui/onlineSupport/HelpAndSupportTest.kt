/*
 * Checks the help and support buttons. Training and online support start activities whose data is
 * the url from the help_url and online_support_url strings. The help sheet reached by deep link
 * leads to the call sheet, whose call-centre button starts a dial intent and then returns to the
 * help sheet. Each test opens its own main screen, reads started intents through Robolectric's
 * shadow of the activity and closes the screen at the end.
 */
package com.melnodex.melnodex.ui.onlineSupport

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAndSupportTest {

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
    fun trainingAndOnlineSupportOpenTheirPagesWhileLoggedOut() {
        // No login here, so both buttons must work for a logged-out user.
        val screen = MainScreen.open()
        MainScreen.navController(screen).navigate(R.id.navigation_help_and_support)
        AppStart.idle(1)
        val main = screen.get()

        main.findViewById<View>(R.id.btnGoToTraining).performClick()
        AppStart.idle(1)
        // Each nextStartedActivity call consumes one intent, so the next button's check sees only
        // its own.
        assertEquals(main.getString(R.string.help_url), shadowOf(main).nextStartedActivity.dataString)

        main.findViewById<View>(R.id.btnOnlineSupport).performClick()
        AppStart.idle(1)
        assertEquals(main.getString(R.string.online_support_url), shadowOf(main).nextStartedActivity.dataString)
        MainScreen.close(screen)
    }

    @Test
    fun theHelpLinkOpensTheSheetWhoseCallButtonLeadsToTheCallCentre() {
        val screen = MainScreen.open("exchange-application://exchange.example/helpDialog")
        AppStart.idle(1)
        val navController = MainScreen.navController(screen)
        // The deep link opens the help sheet as the current destination.
        assertEquals(R.id.navigation_help_dialog, navController.currentDestination?.id)

        MainScreen.dialog(screen).findViewById<View>(R.id.btnCall).performClick()
        AppStart.idle(1)
        assertEquals(R.id.navigation_call_dialog, navController.currentDestination?.id)

        MainScreen.dialog(screen).findViewById<View>(R.id.btnCallCenter).performClick()
        AppStart.idle(1)
        // Drains every intent started so far, stopping at the first null, so the dial intent is
        // found among any others.
        val started = generateSequence { shadowOf(screen.get()).nextStartedActivity }.toList()
        assertEquals(started.toString(), "tel:02100000000", started.single { it.action == Intent.ACTION_DIAL }.dataString)
        MainScreen.close(screen)
    }

    @Test
    fun afterDiallingTheCallSheetClosesToTheHelpSheetBelowIt() {
        val screen = MainScreen.open("exchange-application://exchange.example/helpDialog")
        AppStart.idle(1)
        val navController = MainScreen.navController(screen)
        MainScreen.dialog(screen).findViewById<View>(R.id.btnCall).performClick()
        AppStart.idle(1)

        MainScreen.dialog(screen).findViewById<View>(R.id.btnCallCenter).performClick()
        AppStart.idle(1)
        // After dialling, the call sheet is gone: the help sheet is current again and the activity
        // is not finishing.
        assertEquals(R.id.navigation_help_dialog, navController.currentDestination?.id)
        assertFalse(screen.get().isFinishing)
        MainScreen.close(screen)
    }
}
