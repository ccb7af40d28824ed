/*
 * Logs a user in, opens the dashboard and navigates directly to the add-e-mail destination, then
 * fills Compose fields by index and presses buttons by label. Codes are read back from the
 * messages the server state records as sent. The first test gives the user a mobile and an
 * authenticator key, goes through the address step and the codes step, then checks the user's new
 * e-mail and the return to the dashboard with its message. The second checks that a malformed
 * address and a wrong code leave both the e-mail and the destination unchanged.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.ComposeScreenHarness
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.server.ExchangeState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adding or changing the e-mail on its screen: the new address, then the code it was sent,
 * the SMS code and the authenticator's. Nothing in the code opens the screen, so the tests open
 * its destination through the navigation controller (on a tall screen, where the codes step's
 * Confirm lies above the fold).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AddEmailTest : ComposeScreenHarness() {

    /**
     * Takes the last message to that recipient, so a resent code wins over an earlier one; it
     * throws when none was sent.
     */
    private fun codeTo(to: String) = state.messages.last { it.to == to }.code

    private fun openAddEmail(login: String): ExchangeState.User {
        val user = SessionTest.logIn(login).second.user
        screen = DashboardTest.openDashboard()
        AppStart.idle(2)
        nav.navigate(R.id.navigation_add_email)
        waitFor("the add-e-mail screen") { shows("Add e-mail") }
        return user
    }

    @Test
    fun theNewAddressWithItsCodeTheSmsCodeAndTheAuthenticatorCodeBecomesTheUsersEmail() {
        // findUser or addUser makes the setup work whether or not the shared server state already
        // holds this user.
        val user = state.findUser("addemail16@example.com") ?: state.addUser("addemail16@example.com", "Secret-123")
        // The mobile and the key are set on the server user before login, so the codes step has
        // somewhere to send the SMS and a key to check against.
        user.mobile = "09121110016"
        user.totpKey = ExchangeState.newTotpKey()
        openAddEmail("addemail16@example.com")

        field(0).performTextInput("addemail.new@example.com")
        button("Continue").performClick()
        waitFor("the codes step") { shows("Confirm the change") && shows("addemail.new@example.com") }

        field(0).performTextInput(codeTo("addemail.new@example.com"))
        // Index 1 picks the second node labelled Send code.
        button("Send code", 1).performClick()
        waitFor("the SMS code sent") { state.messages.any { it.to == "09121110016" } }
        field(1).performTextInput(codeTo("09121110016"))
        // The TOTP is computed from the same key the server user holds.
        field(2).performTextInput(ExchangeState.totp(user.totpKey!!))
        button("Confirm").performClick()
        waitFor("the e-mail changed") { user.email == "addemail.new@example.com" }
        waitFor("back on the dashboard with the message") {
            nav.currentDestination?.id == R.id.navigation_dashboard && shows("The e-mail was changed")
        }
    }

    @Test
    fun aMalformedAddressAndAWrongCodeShowTheServersErrorAndChangeNothing() {
        val user = openAddEmail("addemail16b@example.com")

        field(0).performTextInput("addemail16b@")
        button("Continue").performClick()
        waitFor("the malformed address refused") { shows("Invalid e-mail address") }
        assertEquals(false, shows("Confirm the change"))

        field(0).performTextInput("new.example.com")
        button("Continue").performClick()
        waitFor("the codes step") { shows("Confirm the change") }
        // Picks a six-digit code that is sure to differ from the one sent.
        val wrong = if (codeTo("addemail16b@new.example.com") == "000000") "111111" else "000000"
        field(0).performTextInput(wrong)
        field(1).performTextInput("1")
        field(2).performTextInput("1")
        button("Confirm").performClick()
        waitFor("the wrong code refused") { shows("The code is wrong") }
        // The refused change leaves the user's e-mail as it was.
        assertEquals("addemail16b@example.com", user.email)
        assertEquals(R.id.navigation_add_email, nav.currentDestination?.id)
    }
}
