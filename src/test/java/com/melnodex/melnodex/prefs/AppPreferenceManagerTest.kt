/*
 * Checks AppPreferenceManager against the default shared preferences it reads. handleSettings
 * fills in defaults only where nothing is stored, and applies night mode and language. A later
 * language change reaches the app's resources. The PIN and fingerprint prompts at start depend on
 * both a lock being set and the app-opening key being among the protected actions.
 */
package com.melnodex.melnodex.prefs

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppPreferenceManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val keys = ProtectedActionKeys()
    private val prefs = AppPreferenceManager(context, keys)
    /**
     * The same default SharedPreferences the manager works on, so the test can write values
     * directly and read what the manager wrote.
     */
    private val stored = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun handleSettingsFillsOnlyMissingDefaultsAndAppliesThem() {
        // Per the assertions below, a stored dark mode of "2" survives handleSettings and yields
        // MODE_NIGHT_YES.
        stored.edit().putString(prefs.PREF_DARK_MODE, "2").commit()

        prefs.handleSettings()

        assertEquals("2", stored.getString(prefs.PREF_DARK_MODE, null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Nothing was stored for language, so handleSettings both stores the default "fa" and
        // applies it to the resources' locale.
        assertEquals("fa", prefs.getLanguageBase())
        assertEquals("fa", context.resources.configuration.locales[0].language)
        // By default all four action keys are protected, including authKey for opening the app.
        assertEquals(setOf(keys.authKey(), keys.submitOrderKey, keys.cancelOrderKey, keys.withdrawKey), prefs.getProtectedActions())
    }

    @Test
    fun aChangedLanguageIsAppliedToTheAppResources() {
        stored.edit().putString(prefs.PREF_APP_LANGUAGE, "en").commit()
        prefs.handleSettings()

        // The switch from "en" to "fa" goes straight to storage, bypassing the manager; the
        // resources must follow once the main looper has run.
        stored.edit().putString(prefs.PREF_APP_LANGUAGE, "fa").commit()
        ShadowLooper.idleMainLooper()

        assertEquals("fa", context.resources.configuration.locales[0].language)
    }

    @Test
    fun pinIsAskedAtStartOnlyWhenSetAndOpeningTheAppIsProtected() {
        prefs.handleSettings()
        // Before any PIN is saved there is no prompt, even though opening the app is protected by
        // default.
        assertFalse(prefs.shouldAuthenticateForPin(keys.authKey()))

        prefs.savePinCode("1234")
        // A saved PIN turns the prompt on. Clearing the protected actions turns it off again while
        // the PIN stays saved.
        assertTrue(prefs.shouldAuthenticateForPin(keys.authKey()))

        prefs.setProtectedActions(emptySet())
        assertFalse(prefs.shouldAuthenticateForPin(keys.authKey()))
    }

    @Test
    fun fingerprintIsAskedAtStartOnlyWhenLocksAreOnAndOpeningTheAppIsProtected() {
        prefs.handleSettings()
        assertFalse(prefs.shouldAuthenticateForFinger(keys.authKey()))

        prefs.setAuthenticationStatus(true)
        // setAuthenticationStatus(true) plays the saved PIN's role for the fingerprint check, with
        // the same dependence on the protected actions.
        assertTrue(prefs.shouldAuthenticateForFinger(keys.authKey()))

        prefs.setProtectedActions(emptySet())
        assertFalse(prefs.shouldAuthenticateForFinger(keys.authKey()))
    }
}
