package com.melnodex.melnodex.ui.settings.profile

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Actions of navigation_profile_settings in main_navigation (safe args, written by hand). */
object ProfileSettingsFragmentDirections {
    private data class ActionProfileSettingsFragmentToProfileLimitsFragment(val id: String) : NavDirections {
        override val actionId = R.id.action_profileSettingsFragment_to_profileLimitsFragment
        override val arguments get() = bundleOf("id" to id)
    }

    /** To the limits of the user's level, from the limit [id] tapped. */
    fun actionProfileSettingsFragmentToProfileLimitsFragment(id: String): NavDirections =
        ActionProfileSettingsFragmentToProfileLimitsFragment(id)
}
