package com.melnodex.melnodex.ui.settings

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.preference.Preference
import com.melnodex.melnodex.R

/**
 * The settings' preferences: each change is saved as chosen; a click on the latest-version entry
 * opens the release notes.
 */
class SettingsPreferenceListener : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?) = true

    override fun onPreferenceClick(preference: Preference): Boolean {
        var context: Context = preference.context
        while (context !is FragmentActivity && context is ContextWrapper) context = context.baseContext
        (context as FragmentActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_latest_changes_dialog)
        return true
    }
}

/**
 * Follows the saved settings: a new language (or Persian with Latin digits) restarts the app in it,
 * the privacy switch turns the privacy mode on or off.
 */
class SharedPreferenceListener(private val fragment: SettingsPreferenceFragment) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            fragment.getString(R.string.pkey_app_language), fragment.getString(R.string.pkey_app_fa_language_with_en_num) ->
                fragment.restartApp()
            fragment.getString(R.string.pkey_privacy_mode) -> fragment.viewModel.togglePrivacyMode()
        }
    }
}
