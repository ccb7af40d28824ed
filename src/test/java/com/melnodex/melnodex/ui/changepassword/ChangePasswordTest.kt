/*
 * Drives the password change on its Compose screen against the test server. A repeat that does not
 * match is refused and does not advance. A matching repeat leads to a confirmation step that takes
 * the code the server sent to the login and a TOTP. After that, the server's user must accept the
 * new password and the app must return to the security screen.
 */
package com.melnodex.melnodex.ui.changepassword

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.ComposeScreenHarness
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.server.ExchangeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The password change from the security screen: the new password, then the sent code and the authenticator's. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : ComposeScreenHarness() {

    private var typed = ""
    /**
     * Appended to the harness's failure detail, so a failed wait shows what the text fields held
     * after the first three entries.
     */
    override val detail get() = "; typed: $typed"

    @Test
    fun aMismatchedRepeatIsRefusedThenTheSentCodeAndTheAuthenticatorCodeChangeThePasswordOnTheServer() {
        val login = "password@example.com"
        // findUser comes first, so a run on server state that already holds this login reuses that
        // user instead of adding it again.
        val user = state.findUser(login) ?: state.addUser(login, "Secret-123")
        // A fresh TOTP key, so the authenticator code for the confirmation step can be computed
        // from it below.
        user.totpKey = ExchangeState.newTotpKey()
        screen = SecurityTest.openSecurity(login)

        main.findViewById<View>(R.id.tvChangePassword).performClick()
        AppStart.idle(1)
        assertEquals(R.id.navigation_change_password, nav.currentDestination?.id)

        field(0).performTextInput("Secret-123")
        field(1).performTextInput("Newpass-456")
        field(2).performTextInput("Newpass-457")
        // Captured after input, so the detail shows each field's editable text if the mismatch
        // check fails.
        typed = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.EditableText) }.toString()
        button("Continue").performClick()
        waitFor("mismatch refused") { shows("The passwords do not match") }
        assertFalse(shows("Confirm the change"))

        field(2).performTextClearance()
        field(2).performTextInput("Newpass-456")
        button("Continue").performClick()
        waitFor("confirmation step") { shows("Confirm the change") }

        // The newest message sent to this login carries the code the confirmation step asks for.
        field(0).performTextInput(state.messages.last { it.to == login }.code)
        field(1).performTextInput(ExchangeState.totp(user.totpKey!!))
        button("Confirm").performClick()
        waitFor("password changed") { user.checkPassword("Newpass-456") }
        waitFor("back on the security screen") { nav.currentDestination?.id == R.id.navigation_security }
    }
}
