/*
 * Builds the settings screen from a preference XML resource and attaches change and click
 * listeners to its language, privacy-mode, version and about entries. An activity-scoped
 * SettingsViewModel feeds it. Social-link events open URLs, and the observed privacy status
 * updates the privacy switch. The about text and latest release number are cached in fields. Those
 * fields, plus the installed version name read in onCreatePreferences, become the arguments when
 * the about entry navigates away. A shared-preference listener is registered in onStart and
 * removed in onStop, so it only hears changes while the fragment is started.
 */
package com.melnodex.melnodex.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import databinding.ItemSocialMediaBinding
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.models.UpdateInfo
import settings.SettingsFragmentDirections

class SettingsPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Scoped to the host activity, so other fragments of that activity that use activityViewModels
     * receive this same instance.
     */
    internal val viewModel: SettingsViewModel by activityViewModels()
    private lateinit var faLangWithEnNum: SwitchPreferenceCompat
    private lateinit var privacyState: SwitchPreferenceCompat
    /**
     * These three strings start empty and are overwritten by observers or onCreatePreferences;
     * opening About before they are set passes empty strings.
     */
    private var aboutText: String = ""
    private var versionName: String = ""
    private var currentReleaseNumber: String = ""

    private val listener = SharedPreferenceListener(this)

    private val sharedPreferences get() = preferenceManager.sharedPreferences

    private fun updatePrivacyState(privacyStatus: String?) {
        // Only the exact string "on" checks the switch; null or any other value unchecks it.
        privacyState.isChecked = (privacyStatus == "on")
    }

    private fun setCurrentReleaseNumber(updateInfo: UpdateInfo) {
        currentReleaseNumber = updateInfo.releaseNumber
    }

    private fun setAboutText(aboutText: String) {
        this.aboutText = aboutText
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; the safe call skips registration when no shared
        // preferences are available.
        sharedPreferences?.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ItemSocialMediaBinding.inflate(layoutInflater).apply {
            viewModel = this@SettingsPreferenceFragment.viewModel
        }

        // Each emitted string is parsed as a URI and offered to any app handling ACTION_VIEW; the
        // same pattern repeats for the other three links.
        viewModel.telegram.observeEvent(viewLifecycleOwner) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }

        viewModel.instagram.observeEvent(viewLifecycleOwner) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }

        viewModel.twitter.observeEvent(viewLifecycleOwner) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }

        viewModel.aparat.observeEvent(viewLifecycleOwner) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }


        // Tied to the view lifecycle, so these updates stop once the view is destroyed.
        viewModel.privacyModeLiveData.observe(viewLifecycleOwner, ::updatePrivacyState)
        viewModel.aboutText.observe(viewLifecycleOwner, ::setAboutText)
        viewModel.lastVersionText.observe(viewLifecycleOwner, ::setCurrentReleaseNumber)

    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_general, rootKey)

        // The !! makes a key missing from pref_general fail at once with a NullPointerException;
        // the same holds for the two switches below.
        findPreference<ListPreference>(getString(R.string.pkey_app_language))!!
            .onPreferenceChangeListener = SettingsPreferenceListener()

        faLangWithEnNum = findPreference<SwitchPreferenceCompat>(
            getString(R.string.pkey_app_fa_language_with_en_num)
        )!!
        faLangWithEnNum.let {
            it.onPreferenceChangeListener = SettingsPreferenceListener()
        }

        // Only shown while the app language is Farsi
        faLangWithEnNum.isVisible =
            sharedPreferences?.getString(
                getString(R.string.pkey_app_language),
                "fa"
            )?.contains("fa") == true

        privacyState = findPreference<SwitchPreferenceCompat>(
            getString(R.string.pkey_privacy_mode)
        )!!

        privacyState.let {
            it.onPreferenceChangeListener = SettingsPreferenceListener()
        }


        val changeVersionPreference = preferenceScreen.findPreference<Preference>(
            getString(R.string.pkey_LatestVersionChanges)
        )
        changeVersionPreference?.onPreferenceClickListener = SettingsPreferenceListener()
        changeVersionPreference?.let { preference ->
            try {
                // Reads this app's own package info; if the lookup throws NameNotFoundException,
                // versionName stays empty and the summary keeps its XML value.
                val pInfo = preference.context.run {
                    packageManager.getPackageInfo(packageName, 0)
                }
                versionName = pInfo.versionName
                preference.summary =
                    getString(R.string.version_no, versionName)

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        val aboutPreference =
            preferenceScreen.findPreference<Preference?>(getString(R.string.pkey_about))
        aboutPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            openAbout(it)
            // Returning true marks the click as handled.
            true
        }
    }

    private fun openAbout(preference: Preference) {
        navigate(
            navController = findNavController(),
            SettingsFragmentDirections.actionToAbout(
                aboutText,
                currentReleaseNumber,
                versionName,

                ),
            destinationId = R.id.navigation_settings,
        )
    }

    /**
     * NEW_TASK combined with CLEAR_TASK clears the existing task so StartupActivity starts as its
     * new root, and the current activity is finished before the launch.
     */
    fun restartApp() {
        Intent(requireContext(), StartupActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity?.let { it.finish() }
            startActivity(this)
        }
    }

    override fun onStop() {
        super.onStop()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
