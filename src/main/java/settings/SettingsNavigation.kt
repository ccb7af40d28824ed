package settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The settings' actions (safe-args directions, written by hand). */
object SettingsFragmentDirections {
    fun settingsToMelnodexAboutDialog(changes: String, latestVersion: String): NavDirections =
        actionToAbout(changes, latestVersion, "")

    fun actionToAbout(changes: String, latestVersion: String, installedVersion: String): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_to_about
            override val arguments = Bundle().apply {
                putString("changes", changes)
                putString("latestVersion", latestVersion)
                putString("installedVersion", installedVersion)
            }
        }
}

object SettingNavGraphDirections {
    fun settingToNavigationMarkets(): NavDirections = ActionOnlyNavDirections(R.id.setting_to_navigation_markets)
}

/** The settings screen's argument: whether the user switched accounts on the way in. */
class SettingsFragmentArgs(val isAccountSwitched: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SettingsFragmentArgs(bundle.getBoolean("isAccountSwitched", false))
    }
}

/** The about dialog's arguments: the text it shows and the latest version of the app. */
class MelnodexAboutDialogArgs(val changes: String, val latestVersion: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            MelnodexAboutDialogArgs(bundle.getString("changes").orEmpty(), bundle.getString("latestVersion").orEmpty())
    }
}
