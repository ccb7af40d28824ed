/*
 * Checks the account manager screen inside MainActivity with two logged-in accounts. It confirms
 * that the current account is marked and that Add account starts AuthenticationActivity, by
 * looking at the next started intent without running it. It then checks that choosing the other
 * account makes it the main account and switches the stored profile to that user.
 */
package com.melnodex.melnodex.ui.auth.accountmanager

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val app get() = AppStart.context as MainApplication

    @Test
    fun choosingAnotherAccountSwitchesToItsDataAndAddingOneOpensTheLogIn() {
        SessionTest.logIn("second@example.com")
        SessionTest.logIn("first@example.com")
        AppStart.skipIntro()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        AppStart.shown(main)
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.accountManagerFragment)
        AppStart.idle(1)
        // The rows are taken once from the RecyclerView's laid-out children; row picks the first
        // one that shows the given text.
        val rows = main.findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }
        fun row(text: String): View = rows.first { text in Screen.visibleTexts(it) }
        assertEquals(listOf("first@example.com", "Current"), Screen.visibleTexts(row("first@example.com")))
        row("Add account").findViewById<View>(R.id.tvSimpleAdd).performClick()
        assertEquals(
            "com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity",
            shadowOf(main).nextStartedActivity.component?.className,
        )

        row("second@example.com").performClick()
        // Gives the switch three seconds to store the new main account and load that user's
        // profile.
        AppStart.idle(3)

        assertEquals("second@example.com", app.prefManager.getMainAccountName())
        // Reads the first value of the stored-profile flow, which must now belong to the chosen
        // account.
        assertEquals("second@example.com", runBlocking { app.profileRepo.getStoredPersonalInformation().first() }?.username)
        // The home screen's animations run until it is destroyed; later Compose tests wait for them.
        screen.pause().stop().destroy()
        AppStart.idle(1)
    }
}
