package com.melnodex.melnodex.ui.auth

import android.accounts.AccountManager
import android.app.Activity
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.melnodex.data.auth.DefaultAuthRepository
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity
import com.melnodex.server.ExchangeState
import intents.loginIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log-in and sign-up through AuthenticationActivity as loginIntent opens it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationFlowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val state get() = AppStart.server.state
    private val accounts get() = AccountManager.get(AppStart.context)
    private val constants get() = AuthConstants(AppStart.context)

    private fun open(isLogin: Boolean, refCode: String = ""): Activity =
        Robolectric.buildActivity(AuthenticationActivity::class.java, loginIntent(AppStart.context, isLogin, refCode))
            .setup().get().also { AppStart.shown(it) }

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun button(text: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(text) and hasClickAction())[0]

    private fun waitFor(what: String, activity: Activity, check: () -> Boolean) = try {
        compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        check()
    }
    } catch (e: Throwable) {
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(activity.window.decorView)}; server: ${AppStart.server.requests.takeLast(5)}; fields: ${compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config }}", e)
    }

    private fun shows(activity: Activity, text: String) = Screen.visibleTexts(activity.window.decorView).any { text in it }

    private fun logIn(activity: Activity, login: String, password: String) {
        field(0).performTextInput(login)
        field(1).performTextInput(password)
        button("Log in").performClick()
    }

    /** The account of [login] in AccountManager and the server session of its auth token. */
    private fun assertLoggedIn(activity: Activity, login: String) {
        waitFor("account of $login", activity) { accounts.getAccountsByType(constants.accountType).any { it.name == login } }
        val account = accounts.getAccountsByType(constants.accountType).first { it.name == login }
        val token = accounts.peekAuthToken(account, constants.authTokenType)
        assertEquals(login, state.sessionOf(token)?.user?.username)
        assertEquals(state.sessions.first { it.access == token }.refresh, accounts.getUserData(account, DefaultAuthRepository.REFRESH_TOKEN))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun signUpWithTheCodeTheServerSentEndsLoggedInWithTheReferralCode() {
        val activity = open(isLogin = false, refCode = "REF42")
        field(0).performTextInput("new@user.example")
        field(1).performTextInput("Abcdefg1")
        button("Sign up").performClick()
        waitFor("code step", activity) { shows(activity, "Verify e-mail") }

        button("Send code").performClick()
        waitFor("code sent", activity) { state.messages.any { it.to == "new@user.example" } }
        field(0).performTextInput(state.lastCode()!!)
        button("Confirm").performClick()

        assertLoggedIn(activity, "new@user.example")
        assertEquals("REF42", state.auth.referrals[state.findUser("new@user.example")!!.sid])
    }

    @Test
    fun logInWithAWrongPasswordShowsTheErrorAndWithTheRightOneLogsIn() {
        state.addUser("trader@user.example", "Trader123")
        val activity = open(isLogin = true)
        logIn(activity, "trader@user.example", "Wrong1234")
        waitFor("error", activity) { shows(activity, "Wrong password") }

        field(1).performTextClearance()
        field(1).performTextInput("Trader123")
        button("Log in").performClick()

        assertLoggedIn(activity, "trader@user.example")
    }

    @Test
    fun logInOfAnAccountWithTheAuthenticatorAsksForItsCode() {
        val user = state.addUser("safe@user.example", "Safe1234a")
        user.totpKey = ExchangeState.newTotpKey()
        val activity = open(isLogin = true)
        logIn(activity, "safe@user.example", "Safe1234a")
        waitFor("second factor", activity) { shows(activity, "Two-factor authentication") }
        assertTrue(accounts.getAccountsByType(constants.accountType).none { it.name == "safe@user.example" })

        field(0).performTextInput(ExchangeState.totp(user.totpKey!!))

        assertLoggedIn(activity, "safe@user.example")
    }
}
