package com.melnodex.melnodex.ui.api

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.ApiKeyState
import com.melnodex.server.ExchangeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The API keys (the dashboard's API entry): the authenticator asked for, a key created, shown once, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class ApiKeysTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** [login] logged in (with the authenticator on when [google]), on the screen the dashboard's API entry opens. */
    private fun openApiKeys(login: String, google: Boolean, vararg keys: (String) -> ApiKeyState.Key): ExchangeState.User {
        val user = SessionTest.logIn(login).second.user
        if (google) user.totpKey = ExchangeState.newTotpKey()
        keys.forEach { state.apiKeys.keys += it(user.sid) }
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToApiManagement).performClick()
        AppStart.idle(1)
        assertEquals(R.id.navigation_api_management, nav.currentDestination?.id)
        return user
    }

    /** A key of the user that may trade from any IP. */
    private fun key(name: String): (String) -> ApiKeyState.Key = { sid ->
        ApiKeyState.Key(state.apiKeys.nextId(), sid, name, "public-$name", "", 1, 0, 0, 0, 1, emptyList(), 1, 1_700_000_000, 1_700_000_000)
    }

    /** The windows that show, the dialogs on top first, the activity's last. */
    private fun windows(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }.reversed() + main.window.decorView

    private fun find(text: String, tappable: Boolean = false) = windows().firstNotNullOfOrNull { Screen.find(it, text, tappable) }

    private fun texts() = windows().flatMap { Screen.visibleTexts(it) }

    /**
     * Lets the app and the server work until [done] holds, for up to 20 seconds. It looks after each
     * 50 ms of the main looper: a short message shows for 1.5 s of it, which passes within one AppStart.idle(1).
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            if (System.nanoTime() > end) error("no $what in ${texts()}")
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shows(vararg text: String) = waitFor(text.joinToString()) { texts().containsAll(text.toList()) }

    /** Taps [text], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun tap(text: String, seconds: Long = 1) {
        waitFor(text) { find(text, tappable = true) != null }
        assertTrue(text, Screen.tap(find(text, tappable = true)!!))
        AppStart.idle(seconds)
    }

    /** Enters [code] on the authenticator's code screen, which sends it at its sixth digit. */
    private fun enterCode(code: String) {
        waitFor("the code screen") { nav.currentDestination?.id == R.id.navigation_ga_verification }
        main.findViewById<EditText>(R.id.otp).setText(code)
        AppStart.idle(3)
    }

    private fun wrongCode(user: ExchangeState.User) = if (ExchangeState.totp(user.totpKey!!) == "000000") "111111" else "000000"

    @Test
    fun withoutTheAuthenticatorCreatingAKeyAsksToTurnItOnAndLeadsToTheSecurityScreen() {
        openApiKeys("apikeys1@example.com", google = false)
        shows("Create your own keys with the API", "API documentation")

        tap("Create API key")
        shows("To create an API key, turn on the authenticator two-step login first.")
        tap("Turn on")
        waitFor("the security screen") { nav.currentDestination?.id == R.id.navigation_security }
    }

    @Test
    fun aKeyIsCreatedWithTheAuthenticatorsCodeAndItsSecretShowsOnceToCopy() {
        val user = openApiKeys("apikeys2@example.com", google = true)

        tap("Create API key")
        waitFor("the form") { nav.currentDestination?.id == R.id.navigation_create_api }
        // Without a name the form goes no further.
        tap("Create API key", 0)
        shows("Enter a name for the key")
        assertEquals(R.id.navigation_create_api, nav.currentDestination?.id)

        assertTrue(Screen.type(find("Key name")!!, "bot1"))
        tap("Read")
        tap("Create API key")
        // A wrong code creates nothing; the right one creates the key.
        enterCode(wrongCode(user))
        assertEquals(R.id.navigation_ga_verification, nav.currentDestination?.id)
        assertTrue(state.apiKeys.keys.none { it.sid == user.sid })
        enterCode(ExchangeState.totp(user.totpKey!!))
        waitFor("the new key") { nav.currentDestination?.id == R.id.previewApi }

        val key = state.apiKeys.keys.single { it.sid == user.sid }
        assertEquals("bot1", key.name)
        assertEquals(listOf(0, 0, 0, 1), listOf(key.trade, key.withdraw, key.cancelOrder, key.excelOutput))
        val secret = texts().single { it.length == 64 && ExchangeState.hash(user.sid, it) == key.secretHash }
        shows(key.key)
        tap(secret)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(secret, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aKeysRightsAreEditedWithTheAuthenticatorsCode() {
        val user = openApiKeys("apikeys3@example.com", google = true, key("trader"))
        shows("trader", "Your API keys")

        tap("Edit")
        waitFor("the form") { nav.currentDestination?.id == R.id.navigation_create_api }
        shows("Edit API key")
        tap("Cancel")
        tap("Edit API key")
        enterCode(ExchangeState.totp(user.totpKey!!))
        waitFor("the edited key") { nav.currentDestination?.id == R.id.previewApi }

        val key = state.apiKeys.keys.single { it.sid == user.sid }
        assertEquals(listOf(1, 0, 1, 0), listOf(key.trade, key.withdraw, key.cancelOrder, key.excelOutput))
        // An edit shows no secret.
        assertFalse(texts().toString(), "Secret key" in texts())
    }

    @Test
    fun aKeyIsDeletedAfterItsConfirmationAndTheAuthenticatorsCode() {
        val user = openApiKeys("apikeys4@example.com", google = true, key("old"))
        shows("old")

        tap("Delete")
        shows("Delete the API key old? Bots using it stop working.")
        tap("Confirm")
        // The code screen says the code deletes the key, not that it turns the authenticator off.
        waitFor("the code screen") { nav.currentDestination?.id == R.id.navigation_ga_verification }
        shows("Delete the API key", "Enter the authenticator code to delete the key")
        enterCode(wrongCode(user))
        assertEquals(1, state.apiKeys.keys.count { it.sid == user.sid })
        enterCode(ExchangeState.totp(user.totpKey!!))
        waitFor("the key deleted") { state.apiKeys.keys.none { it.sid == user.sid } }
        waitFor("the empty list") { nav.currentDestination?.id == R.id.navigation_api_management && "Create your own keys with the API" in texts() }
    }

    @Test
    fun aWrongCodeGivesTheConfirmButtonBack() {
        val user = openApiKeys("apikeys5@example.com", google = true, key("kept"))
        tap("Delete")
        tap("Confirm")
        enterCode(wrongCode(user))
        assertEquals(1, state.apiKeys.keys.count { it.sid == user.sid })
        assertEquals("Confirm", main.findViewById<Button>(R.id.btnSubmit).text.toString())
    }
}
