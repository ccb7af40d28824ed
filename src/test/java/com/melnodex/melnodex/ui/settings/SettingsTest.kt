/*
 * Opens the settings from the dashboard under Robolectric and works their preferences the way a
 * tap would. Changing the language or the Persian-with-Latin-digits switch stores the choice and
 * restarts the app at StartupActivity. The tests also cover the privacy switch, the release notes
 * dialog, the social link and the about dialog fed by the server. Results are read back through a
 * fresh AppPreferenceManager, and started activities are read through the activity's shadow. The
 * about test changes the shared server's latest version and restores it in finally, so later tests
 * see the usual value.
 */
package com.melnodex.melnodex.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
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

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * lateinit: every test must call openSettings, or close throws on the uninitialised property.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private val main get() = screen.get()

    /** The settings as the dashboard's settings entry opens them, and their preference list. */
    private fun openSettings(): SettingsPreferenceFragment {
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToSetting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings fragment is nested inside a host fragment. The search covers two levels of
        // child fragments, and single fails if none or more than one match.
        return main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<SettingsPreferenceFragment>().single()
    }

    /**
     * The !! makes a missing key fail here, at the lookup, rather than later.
     */
    private fun <T : Preference> SettingsPreferenceFragment.pref(key: Int): T = findPreference(getString(key))!!

    @After
    fun close() {
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A new instance reads what the screen stored, independent of any object the app holds in
     * memory.
     */
    private fun prefs() = AppPreferenceManager(AppStart.context, com.melnodex.melnodex.prefs.ProtectedActionKeys())

    @Test
    fun choosingEnglishSavesItAndRestartsTheAppInIt() {
        val settings = openSettings()
        val texts = Screen.visibleTexts(main.window.decorView)
        // The list of texts is the failure message, so a missing entry shows what was on screen.
        assertTrue(texts.toString(), "Language" in texts && "Privacy mode" in texts && "Telegram" in texts)
        // Persian with Latin digits is offered only while the app is in Persian.
        assertTrue(settings.pref<SwitchPreferenceCompat>(R.string.pkey_app_fa_language_with_en_num).isVisible)

        val language = settings.pref<ListPreference>(R.string.pkey_app_language)
        // The listener decides first, as a user's pick would; the value is stored only if it
        // accepts.
        if (language.callChangeListener("en")) language.value = "en"
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("en", prefs().getLanguage())
        assertEquals(StartupActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The restart also finishes the current activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun persianWithLatinDigitsSwitchesTheLocaleAndRestarts() {
        val settings = openSettings()
        val latinDigits = settings.pref<SwitchPreferenceCompat>(R.string.pkey_app_fa_language_with_en_num)
        val before = latinDigits.isChecked

        latinDigits.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(!before, prefs().getFaLangWithEnNum())
        // The locale follows the new switch state: with before false the switch turns on and the
        // locale becomes "fa-AF"; with before true it becomes "fa".
        assertEquals(if (before) "fa" else "fa-AF", prefs().getLocale())
        assertEquals(StartupActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun thePrivacySwitchTheReleaseNotesAndTheSocialLinks() {
        val settings = openSettings()
        val privacy = settings.pref<SwitchPreferenceCompat>(R.string.pkey_privacy_mode)
        assertFalse(privacy.isChecked)

        privacy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The privacy preference is stored as the strings "on" and "off", not as a boolean.
        assertEquals("on", prefs().getPrefPrivacy())

        privacy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("off", prefs().getPrefPrivacy())

        settings.pref<Preference>(R.string.pkey_LatestVersionChanges).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The release notes open as a navigation destination of the main graph.
        assertEquals(R.id.navigation_latest_changes_dialog, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        main.findViewById<View>(R.id.btnTelegram).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link is handed to whatever app handles a view intent for that address.
        assertEquals("https://t.me/exchange_app", link.dataString)
    }

    @Test
    fun aboutShowsTheInstalledAndTheServersLatestVersion() {
        // Set before the screen opens, so the first request for the latest version already returns
        // it.
        AppStart.server.state.latestVersion = "5.6.0"
        try {
            val settings = openSettings()
            // The about text and the latest version come from the server.
            val viewModel = ViewModelProvider(main)[SettingsViewModel::class.java]
            // The loop waits up to 10 seconds of real time for both server answers. Each round
            // sleeps 20 ms so background requests can progress, then drains the looper to deliver
            // their results.
            val end = System.nanoTime() + 10_000_000_000
            while ((viewModel.aboutText.value == null || viewModel.lastVersionText.value?.latestVersion != "5.6.0") &&
                System.nanoTime() < end
            ) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            settings.pref<Preference>(R.string.pkey_about).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(R.id.navigation_melnodex_about_dialog, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            val texts = Screen.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            // The installed version and the server's newer one both appear in the dialog.
            assertTrue(texts.toString(), "Installed version: 5.5.5" in texts && "Update to 5.6.0" in texts)
            assertTrue(AppStart.server.state.aboutText in texts)
        } finally {
            // Restored even when an assertion fails, because the server state is shared by every
            // test class.
            AppStart.server.state.latestVersion = "5.5.5"
        }
    }

}
