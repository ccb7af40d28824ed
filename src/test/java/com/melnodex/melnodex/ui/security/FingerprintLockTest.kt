/*
 * Checks, under Robolectric, that the security screen's fingerprint switch turns fingerprint
 * authentication on and off. Each click on the switch must be confirmed in a dialog before the
 * preferences change. Turning it on stores every value of the values_protected_action array as
 * protected actions and shows that row; turning it off clears the set. The shared server is
 * touched once per class. Each test opens its own MainActivity through SecurityTest.openSecurity,
 * and close tears it down. Assertions read the application's preference manager, so they see what
 * the screen actually stored.
 */
package com.melnodex.melnodex.ui.security

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The fingerprint lock of the security screen, with Robolectric's biometric manager as the sensor. */
@RunWith(RobolectricTestRunner::class)
class FingerprintLockTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The value is discarded; only the access to AppStart.server before the first test
            // matters.
            AppStart.server
        }
    }

    /**
     * Stays null until a test opens the screen, so close does nothing for a test that failed
     * before that point.
     */
    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws if read before a test has assigned screen.
     */
    private val main get() = screen!!.get()
    private val prefs get() = (AppStart.context as MainApplication).prefManager

    /**
     * Presses OK on the newest dialog, then drains the main looper so the switch's handler has run
     * before anything is asserted.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        // Pause, stop and destroy follow the activity lifecycle order; a null screen skips all
        // three.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun withASensorTheFingerprintLockIsTurnedOnForEveryActionAndOffAgain() {
        // Robolectric's biometric manager reports an enrolled sensor.
        screen = SecurityTest.openSecurity("finger@example.com")
        val switch = main.findViewById<Switch>(R.id.switchSecureFragmentFingerPrint)
        assertEquals(View.VISIBLE, switch.visibility)
        // While the lock is off, the protected actions row is not shown.
        assertFalse(main.findViewById<View>(R.id.viewSecureFragmentContainerProtectedActions).isShown)

        switch.performClick()
        // The click alone changes nothing; the preference is written only once the dialog is
        // confirmed.
        confirm()
        assertTrue(prefs.isFingerAuthenticateEnable())
        assertTrue(switch.isChecked)
        // Turning the lock on protects the whole resource array, compared as a set so order does
        // not matter.
        assertEquals(main.resources.getStringArray(R.array.values_protected_action).toSet(), prefs.protectedActions)
        assertTrue(main.findViewById<View>(R.id.viewSecureFragmentContainerProtectedActions).isShown)

        switch.performClick()
        confirm()
        assertFalse(prefs.isFingerAuthenticateEnable())
        // Turning it off empties the protected actions rather than keeping the old choice.
        assertEquals(emptySet<String>(), prefs.protectedActions)
    }
}
