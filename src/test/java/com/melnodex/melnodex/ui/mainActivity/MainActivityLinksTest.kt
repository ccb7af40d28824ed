/*
 * Robolectric test: opening the main screen with a sign-up link whose ref-code parameter is
 * FRIEND42 starts the authentication activity, passing that code as the REF_CODE extra. The
 * started activity is read from the shadow's next started activity, and the screen is closed after
 * the checks.
 */
package com.melnodex.melnodex.ui.mainActivity

import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityLinksTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun aSignUpLinkOpensSignUpWithItsReferralCode() {
        val screen = MainScreen.open("https://exchange.example/sign-up?ref-code=FRIEND42")

        val signUp = shadowOf(screen.get()).nextStartedActivity
        assertEquals("com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity", signUp.component?.className)
        assertEquals("FRIEND42", signUp.getStringExtra("REF_CODE"))
        MainScreen.close(screen)
    }
}
