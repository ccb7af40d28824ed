/*
 * Drives AuthenticationActivity under Robolectric and the Compose test rule against
 * AppStart.server, and checks each outcome on the screen, in the server's state and in
 * AccountManager. open builds the activity from loginIntent and records its controller in opened;
 * close destroys every recorded controller after each test and before each new open, so Compose
 * lookups only ever see one live activity. Fields are picked by their index among the text-input
 * nodes, and buttons by exact text plus a click action. waitFor advances the main looper in 100 ms
 * steps until its check holds. assertLoggedIn ties the stored account, token and refresh token
 * back to one server session.
 */
package com.melnodex.melnodex.ui.auth

import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.robolectric.util.ReflectionHelpers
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
import com.melnodex.melnodex.R
import androidx.navigation.findNavController
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.settings.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity
import com.melnodex.server.ExchangeState
import intents.loginIntent
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog

/** Log-in and sign-up through AuthenticationActivity as loginIntent opens it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationFlowTest {

    /**
     * AppStart.server is read once before any test, so the server is in place before the first
     * activity is built; its value is not used here.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * The empty rule starts no activity itself; its node queries resolve against whichever
     * activity open has built.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val state get() = AppStart.server.state
    private val accounts get() = AccountManager.get(AppStart.context)
    /**
     * A new AuthConstants is built on each read; its accountType and authTokenType are the keys
     * the app's stored accounts are looked up by.
     */
    private val constants get() = AuthConstants(AppStart.context)

    /**
     * Holds every controller built during a test, including main screens from DashboardTest, so
     * that close can tear them all down.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Closes the activities, so that no screen of theirs keeps running into the next tests. */
    @After
    fun close() {
        // The isDestroyed check skips controllers that a test already destroyed itself, as the
        // log-in controller in aLogInAsAnotherUserAfterALogOutStaysLoggedIn is.
        opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        opened.clear()
        AppStart.idle(1)
    }

    /** Opens the activity as loginIntent does, closing the one opened before. */
    private fun open(isLogin: Boolean, refCode: String = ""): Activity {
        // Calling close first means that a second open in one test, as in
        // anExpiredOrUsedCodeIsRefused, destroys the earlier activity before the new one appears.
        close()
        // isLogin chooses whether the activity starts on the log-in or the sign-up step; refCode
        // travels in the same intent.
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java, loginIntent(AppStart.context, isLogin, refCode))
        opened += controller
        return controller.setup().get().also { AppStart.shown(it) }
    }

    /**
     * The index counts nodes with a set-text action in tree order, so field(0) is whatever input
     * comes first on the current step: the e-mail box on log-in, but the code box on the code
     * steps.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * Only clickable nodes with exactly this text count, so a heading with the same text is
     * skipped; if several buttons match, the first in the tree is tapped.
     */
    private fun button(text: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(text) and hasClickAction())[0]

    /**
     * Each poll advances the main looper by 100 ms so that posted delays elapse, then sleeps 20 ms
     * so that the server thread can answer; the rule gives up after 60 seconds.
     */
    private fun waitFor(what: String, activity: Activity, check: () -> Boolean) = try {
        compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        check()
    }
    } catch (e: Throwable) {
        // On timeout the failure carries the visible texts, the last five server requests and the
        // text fields' semantics.
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(activity.window.decorView)}; server: ${AppStart.server.requests.takeLast(5)}; fields: ${compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config }}", e)
    }

    /**
     * Unlike button, this matches a substring of any visible text.
     */
    private fun shows(activity: Activity, text: String) = Screen.visibleTexts(activity.window.decorView).any { text in it }

    /**
     * Assumes the log-in step, with the login in the first input and the password in the second.
     */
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
        // The stored auth token must be the access token of a live server session of this same
        // user.
        assertEquals(login, state.sessionOf(token)?.user?.username)
        // The refresh token is kept as account user data and must be the one paired with that
        // access token on the server.
        assertEquals(state.sessions.first { it.access == token }.refresh, accounts.getUserData(account, DefaultAuthRepository.REFRESH_TOKEN))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The activity closes once the success message goes.
        waitFor("activity closes", activity) { activity.isFinishing }
    }

    @Test
    fun signUpWithTheCodeTheServerSentEndsLoggedInWithTheReferralCode() {
        // REF42 goes in only through the intent; the last assertion checks that the server
        // recorded it against the new user's sid.
        val activity = open(isLogin = false, refCode = "REF42")
        field(0).performTextInput("new@user.example")
        field(1).performTextInput("Abcdefg1")
        button("Sign up").performClick()
        waitFor("code step", activity) { shows(activity, "Verify e-mail") }

        button("Send code").performClick()
        // Sending is asynchronous, so the test waits for the server's message to this address;
        // lastCode then returns the code it issued.
        waitFor("code sent", activity) { state.messages.any { it.to == "new@user.example" } }
        field(0).performTextInput(state.lastCode()!!)
        button("Confirm").performClick()

        assertLoggedIn(activity, "new@user.example")
        assertEquals("REF42", state.auth.referrals[state.findUser("new@user.example")!!.sid])
    }

    @Test
    fun theLogInChosenFromTheSignUpStaysWhenTheScreenTurns() {
        val activity = open(isLogin = false)
        button("Log in").performClick()
        waitFor("log-in step", activity) { shows(activity, "Log in with a one-time code") }

        // recreate stands in for a rotation; the returned activity is a new instance, so it is
        // marked shown and checked again.
        val turned = opened.last().recreate().get().also { AppStart.shown(it) }

        waitFor("log-in step after the turn", turned) { shows(turned, "Log in with a one-time code") }
    }

    @Test
    fun logInWithAWrongPasswordShowsTheErrorAndWithTheRightOneLogsIn() {
        state.addUser("trader@user.example", "Trader123")
        val activity = open(isLogin = true)
        logIn(activity, "trader@user.example", "Wrong1234")
        waitFor("error", activity) { shows(activity, "Wrong password") }

        // Clearing first, because performTextInput adds to the text already in the field.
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
        // The password alone writes no account; the login only completes once the second factor is
        // given.
        assertTrue(accounts.getAccountsByType(constants.accountType).none { it.name == "safe@user.example" })

        // No button is tapped: the code screen submits the code on its own once the code is
        // entered.
        field(0).performTextInput(ExchangeState.totp(user.totpKey!!))

        assertLoggedIn(activity, "safe@user.example")
    }

    @Test
    fun logInOfAnAccountWithSmsCodesAsksForTheCodeTheServerSent() {
        val user = state.addUser("sms@user.example", "Sms12345a").apply { mobile = "09120000001" }
        // Membership in smsTwoFa switches this user's second factor to SMS codes sent to the
        // mobile number set above.
        state.auth.smsTwoFa += user.sid
        val activity = open(isLogin = true)
        logIn(activity, "sms@user.example", "Sms12345a")
        waitFor("SMS code sent", activity) { state.messages.any { it.to == "09120000001" } }

        field(0).performTextInput(state.lastCode()!!)

        assertLoggedIn(activity, "sms@user.example")
    }

    @Test
    fun logInWithAOneTimeCode() {
        state.addUser("otc@user.example", "Otc12345a")
        val activity = open(isLogin = true)
        button("Log in with a one-time code").performClick()
        field(0).performTextInput("otc@user.example")
        button("Send code").performClick()
        waitFor("code sent", activity) { state.messages.any { it.to == "otc@user.example" } }
        field(1).performTextInput(state.lastCode()!!)
        button("Log in").performClick()

        assertLoggedIn(activity, "otc@user.example")
    }

    @Test
    fun forgotPasswordSetsANewOneThatLogsIn() {
        state.addUser("forgot@user.example", "Old12345a")
        val activity = open(isLogin = true)
        button("Forgot your password?").performClick()
        field(0).performTextInput("forgot@user.example")
        button("Send code").performClick()
        waitFor("code sent", activity) { state.messages.any { it.to == "forgot@user.example" } }
        field(1).performTextInput(state.lastCode()!!)
        button("Confirm").performClick()
        // Besides the title, the check requires exactly one text field, which tells the
        // new-password step apart from the earlier step with its e-mail and code fields.
        waitFor("new password step", activity) { shows(activity, "Password recovery") && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        field(0).performTextInput("New12345a")
        button("Confirm").performClick()
        waitFor("back to log-in", activity) { shows(activity, "Forgot your password?") }

        logIn(activity, "forgot@user.example", "New12345a")

        assertLoggedIn(activity, "forgot@user.example")
        // The new password is checked against the server's stored user as well as through the
        // login.
        assertTrue(state.findUser("forgot@user.example")!!.checkPassword("New12345a"))
    }

    @Test
    fun anExpiredOrUsedCodeIsRefused() {
        state.addUser("codes@user.example", "Codes123a")
        // A lifetime of 0 ms makes every code issued from now on expired on arrival.
        state.auth.codeLifetimeMillis = 0
        val activity = open(isLogin = true)
        button("Log in with a one-time code").performClick()
        field(0).performTextInput("codes@user.example")
        button("Send code").performClick()
        waitFor("code sent", activity) { state.messages.any { it.to == "codes@user.example" } }
        val expired = state.lastCode()!!
        field(1).performTextInput(expired)
        button("Log in").performClick()
        waitFor("expired", activity) { shows(activity, "This code has expired") }

        // Two minutes, so the second code stays valid for the rest of the test.
        state.auth.codeLifetimeMillis = 120_000
        button("Send code").performClick()
        // Waits for a different code, because the message check used earlier would already pass on
        // the first one.
        waitFor("second code sent", activity) { state.lastCode() != expired }
        val code = state.lastCode()!!
        field(1).performTextClearance()
        field(1).performTextInput(code)
        button("Log in").performClick()
        assertLoggedIn(activity, "codes@user.example")

        // open destroys the logged-in activity; the same code, used once already, is then tried in
        // a fresh one.
        val again = open(isLogin = true)
        button("Log in with a one-time code").performClick()
        field(0).performTextInput("codes@user.example")
        field(1).performTextInput(code)
        button("Log in").performClick()
        waitFor("used", again) { shows(again, "This code was used already") }
    }

    @Test
    fun anUnknownUserIsRefusedAndAWeakPasswordIsNotSent() {
        val activity = open(isLogin = true)
        logIn(activity, "nobody@user.example", "Nobody123")
        waitFor("unknown user", activity) { shows(activity, "No account with this e-mail or mobile") }

        button("Sign up").performClick()
        waitFor("sign-up step", activity) { shows(activity, "I have a referral code") }
        field(0).performTextInput("weak@user.example")
        field(1).performTextInput("weakpassword")
        button("Sign up").performClick()
        AppStart.idle(1)

        // Passes if no register request was sent, or if one was sent but created no user; the next
        // line rules out the user in either case.
        assertTrue(AppStart.server.requests.none { it == "POST auth/register" && state.findUser("weak@user.example") != null })
        assertEquals(null, state.findUser("weak@user.example"))
    }

    @Test
    fun signInWithGoogleLogsInTheAccountGoogleHandsBack() {
        val activity = open(isLogin = true)
        // Google's sign-in activity hands back the account with an ID token its server issued.
        val idToken = state.auth.googleSignIn("google@user.example")
        // The expiry is given in seconds: the current time plus 3600, one hour ahead.
        val account = GoogleSignInAccount.zaa(
            "g-1", idToken, "google@user.example", "Google User", "Google", "User", null,
            System.currentTimeMillis() / 1000 + 3600, "g-1", emptySet(),
        )
        // Calls the activity's onActivityResult by reflection with request code 10001, RESULT_OK
        // and the account under googleSignInAccount, as if the sign-in activity had returned it.
        ReflectionHelpers.callInstanceMethod<Unit>(
            activity, "onActivityResult",
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 10001),
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent().putExtra("googleSignInAccount", account)),
        )

        assertLoggedIn(activity, "google@user.example")
    }

    @Test
    fun aLogInAsAnotherUserAfterALogOutStaysLoggedIn() {
        val (first, _) = SessionTest.logIn("switch8a@example.com")
        state.addUser("switch8b@example.com", "Switch123")
        val main = DashboardTest.openDashboard().also { opened += it }
        // The dashboard's log-out, confirmed.
        main.get().findViewById<View>(R.id.btnLogout).performClick()
        // Runs the click so that the confirmation dialog is shown before its positive button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(3)
        // The log-out removes the first user's account from AccountManager.
        assertTrue(first !in accounts.accounts)

        // The log-in screen opened over the app, as its Log in button does.
        main.pause().stop()
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java, loginIntent(AppStart.context, true))
        opened += controller
        val activity = controller.setup().get().also { AppStart.shown(it) }
        logIn(activity, "switch8b@example.com", "Switch123")
        assertLoggedIn(activity, "switch8b@example.com")
        // The log-in activity closes and the main screen comes back to the front, as happens when
        // returning from the log-in.
        controller.pause().stop().destroy()
        main.restart().resume()
        AppStart.shown(main.get())
        AppStart.idle(2)

        assertTrue(accounts.getAccountsByType(constants.accountType).any { it.name == "switch8b@example.com" })
        // The app knows the new user: a page for logged-in users opens without the log-in dialog.
        main.get().findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_dashboard)
        AppStart.idle(1)
        // Passes if the log-in dialog either is not showing or has a window that is not visible.
        assertTrue(main.get().loginDialog.let { !it.isShowing || it.window!!.decorView.visibility != View.VISIBLE })
    }

    @Test
    fun afterTheSettingsLogOutTheDashboardTabOpensTheDashboardAgain() {
        SessionTest.logIn("settings34@example.com")
        val main = DashboardTest.openDashboard().also { opened += it }
        val nav = main.get().findNavController(R.id.nav_host_fragment)
        // Returns the resource entry name of the current destination, so that the assertions
        // compare readable names.
        val shown = { main.get().resources.getResourceEntryName(nav.currentDestination!!.id) }
        main.get().findViewById<View>(R.id.btnGoToSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings' log-out, confirmed.
        main.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SettingsFragment>().single().requireView().findViewById<View>(R.id.btnLogout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The settings log-out ends on the markets destination.
        waitFor("the log-out's markets", main.get()) { shown() == "navigation_markets" }

        // Setting selectedItemId acts like a tap on the dashboard tab.
        main.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("navigation_dashboard", shown())
    }

}
