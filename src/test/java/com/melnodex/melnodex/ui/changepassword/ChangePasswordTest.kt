package com.melnodex.melnodex.ui.changepassword

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.server.ExchangeState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The password change from the security screen: the new password, then the sent code and the authenticator's. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun button(text: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(text) and hasClickAction())[0]

    private fun shows(text: String) = Screen.visibleTexts(main.window.decorView).any { text in it }

    private fun waitFor(what: String, check: () -> Boolean) = try {
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()
        }
    } catch (e: Throwable) {
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(main.window.decorView)}; server: " +
            "${AppStart.server.requests.takeLast(5)}; typed: $typed", e)
    }

    private var typed = ""

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun aMismatchedRepeatIsRefusedThenTheSentCodeAndTheAuthenticatorCodeChangeThePasswordOnTheServer() {
        val login = "password@example.com"
        val user = state.findUser(login) ?: state.addUser(login, "Secret-123")
        user.totpKey = ExchangeState.newTotpKey()
        screen = SecurityTest.openSecurity(login)

        main.findViewById<View>(R.id.tvChangePassword).performClick()
        AppStart.idle(1)
        assertEquals(R.id.navigation_change_password, nav.currentDestination?.id)

        field(0).performTextInput("Secret-123")
        field(1).performTextInput("Newpass-456")
        field(2).performTextInput("Newpass-457")
        typed = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.EditableText) }.toString()
        button("Continue").performClick()
        waitFor("mismatch refused") { shows("The passwords do not match") }
        assertFalse(shows("Confirm the change"))

        field(2).performTextClearance()
        field(2).performTextInput("Newpass-456")
        button("Continue").performClick()
        waitFor("confirmation step") { shows("Confirm the change") }

        field(0).performTextInput(state.messages.last { it.to == login }.code)
        field(1).performTextInput(ExchangeState.totp(user.totpKey!!))
        button("Confirm").performClick()
        waitFor("password changed") { user.checkPassword("Newpass-456") }
        waitFor("back on the security screen") { nav.currentDestination?.id == R.id.navigation_security }
    }
}
