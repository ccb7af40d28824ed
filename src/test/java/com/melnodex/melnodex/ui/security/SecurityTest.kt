/*
 * Drives the security screen through the dashboard to check the PIN and the app lock at start. It
 * covers setting a PIN, choosing which actions the PIN guards, the PIN screen shown by the splash,
 * the forgotten-PIN logout and clearing the cache. Any change to guarded actions goes through the
 * PIN screen before it is kept, so the tests enter the PIN after confirming a dialog. The
 * companion's enterPin and openSecurity are shared with the fingerprint and authenticator tests.
 * Each test leaves preferences and server state behind, so each one uses its own login.
 */
package com.melnodex.melnodex.ui.security

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The security screen, the PIN and the app lock at start. */
@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** Taps the PIN screen's keys for [pin], then confirm. */
        fun enterPin(activity: Activity, pin: String) {
            // Indexed by digit value: for "1234", '1' - '0' = 1 picks btnDigit1. Any non-digit
            // character falls outside 0..9 and throws.
            val keys = intArrayOf(R.id.btnDigit0, R.id.btnDigit1, R.id.btnDigit2, R.id.btnDigit3, R.id.btnDigit4,
                R.id.btnDigit5, R.id.btnDigit6, R.id.btnDigit7, R.id.btnDigit8, R.id.btnDigit9)
            pin.forEach { activity.findViewById<View>(keys[it - '0']).performClick() }
            // Confirm is pressed after the last digit, so pin is always the whole entry.
            activity.findViewById<View>(R.id.btnConfirm).performClick()
            // Drains the looper so the PIN check and any navigation it triggers have finished when
            // this returns.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The dashboard of a logged-in [login], on the security screen. */
        fun openSecurity(login: String): ActivityController<MainActivity> {
            // The login must exist before the dashboard opens, so the security entry belongs to
            // that user.
            SessionTest.logIn(login)
            val screen = DashboardTest.openDashboard()
            screen.get().findViewById<View>(R.id.btnGoToSecure).performClick()
            // One app idle step lets the navigation to the security fragment settle.
            AppStart.idle(1)
            return screen
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * Looked up on every use, so it follows the activity currently held in screen.
     */
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val prefs get() = (AppStart.context as MainApplication).prefManager

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun aPinSetOnTheSecurityScreenGuardsOpeningTheAppUntilTheUserChoosesOtherwise() {
        screen = openSecurity("pin@example.com")
        // openSecurity should leave the app on the security destination; the texts check that the
        // screen was actually drawn.
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertTrue(Screen.visibleTexts(main.window.decorView).containsAll(listOf("PIN code", "Active sessions", "Login history")))

        // The first PIN entered is the new PIN.
        tap(R.id.viewSecureFragmentContainerPinCode)
        // With no PIN stored, the PIN screen asks for a new one rather than checking one.
        assertEquals(R.id.navigation_pin_code, nav.currentDestination?.id)
        enterPin(main, "1234")
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertEquals("1234", prefs.getPinCode())
        // Action "1" is already guarded right after the PIN is set.
        assertTrue(prefs.shouldAuthenticateForPin("1"))

        // Opening the app is guarded from the start; leaving it unguarded asks for the PIN before it is kept.
        tap(R.id.viewSecureFragmentContainerProtectedActions)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.findViewById<RecyclerView>(R.id.list)!!
        // Measuring and laying out the list is what makes the RecyclerView create its row views,
        // so getChildAt(0) is the first row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Row 0 starts checked, matching shouldAuthenticateForPin("1") above.
        assertTrue((list.getChildAt(0) as CheckBox).isChecked)
        (list.getChildAt(0) as CheckBox).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Unchecking a row and pressing OK opens the PIN screen instead of saving right away.
        assertEquals(R.id.navigation_pin_code, nav.currentDestination?.id)
        enterPin(main, "1234")
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        // Only "1" was removed: the three remaining actions stay guarded.
        assertEquals(setOf("2", "3", "4"), prefs.protectedActions)
    }

    @Test
    fun theProtectedActionsKeepEveryRowToggledAndStayAsTheyWereWhenOkIsPressedUntouched() {
        // A PIN and all four actions are stored before the screen opens, so the dialog starts with
        // every row checked.
        prefs.savePinCode("1234")
        prefs.protectedActions = setOf("1", "2", "3", "4")
        screen = openSecurity("protected@example.com")
        // Opens the dialog, clicks the given rows, presses OK and enters the PIN. It then asserts
        // that the app is back on the security screen.
        fun confirm(vararg rows: Int) {
            tap(R.id.viewSecureFragmentContainerProtectedActions)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val list = dialog.findViewById<RecyclerView>(R.id.list)!!
            list.measure(0, 0)
            list.layout(0, 0, 1000, 1000)
            rows.forEach { (list.getChildAt(it) as CheckBox).performClick() }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            enterPin(main, "1234")
            assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        }

        // Pressing OK with no row touched still asks for the PIN and leaves the set unchanged.
        confirm()
        assertEquals(setOf("1", "2", "3", "4"), prefs.protectedActions)
        confirm(0, 1)
        // Clicking rows 0 and 1 unchecks "1" and "2", leaving "3" and "4".
        assertEquals(setOf("3", "4"), prefs.protectedActions)
    }

    @Test
    fun withAPinGuardingTheAppTheSplashAsksForItBeforeTheMainScreen() {
        prefs.savePinCode("1234")
        AppStart.skipIntro()
        val startup = AppStart.launch().get()
        val splashNav = startup.findNavController(R.id.nav_host_fragment)
        // The splash is polled for up to 15 seconds of real time until it reaches the PIN screen.
        val end = System.nanoTime() + 15_000_000_000L
        while (splashNav.currentDestination?.id != R.id.navigation_pin_code && System.nanoTime() < end) AppStart.idle(1)
        assertEquals(R.id.navigation_pin_code, splashNav.currentDestination?.id)

        enterPin(startup, "1111")
        // A wrong PIN keeps the user on the PIN screen and shows the error.
        assertTrue(Screen.visibleTexts(startup.window.decorView).contains("The PIN is wrong"))
        // Four deletes clear the four digits of the wrong entry before the right PIN is typed.
        startup.findViewById<View>(R.id.btnDelete).let { key -> repeat(4) { key.performClick() } }
        enterPin(startup, "1234")

        // Only the right PIN lets the splash start MainActivity.
        assertEquals(MainActivity::class.java.name, AppStart.nextScreen(startup)?.component?.className)
    }

    @Test
    fun aForgottenPinLogsEveryAccountOut() {
        prefs.savePinCode("1234")
        screen = openSecurity("forgot@example.com")
        tap(R.id.viewSecureFragmentContainerPinCode)

        // Tapping "forgot" asks for confirmation first; the positive button below carries it out.
        tap(R.id.btnForgetPinCode)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(1)

        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        assertEquals("", prefs.getPinCode())
        // Forgetting the PIN clears it and removes every stored account, and the app returns to
        // home.
        assertTrue(prefs.getAccounts().isEmpty())
    }

    @Test
    fun clearCacheEmptiesTheCacheFolderAfterBothConfirmations() {
        // A 2 MB file in the cache folder makes the cache size text start with "2".
        val cached = java.io.File(AppStart.context.cacheDir, "cached.bin").apply { writeBytes(ByteArray(2 * 1024 * 1024)) }
        screen = openSecurity("cache11@example.com")
        assertTrue(main.findViewById<android.widget.TextView>(R.id.tvCache).text.startsWith("2"))

        tap(R.id.viewSecureFragmentContainerClearCache)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first confirmation only leads to a second dialog; the file is still there.
        assertTrue(cached.exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(!cached.exists())
        // After the second confirmation the folder is empty and the size reads "0 MB".
        assertEquals("0 MB", main.findViewById<android.widget.TextView>(R.id.tvCache).text.toString())
    }
}
