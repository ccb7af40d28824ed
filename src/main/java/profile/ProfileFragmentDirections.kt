package profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of navigate_profileFragment in main_navigation.
 */
class ProfileFragmentDirections private constructor() {
    private data class ProfileToSettings(val isAccountSwitched: Boolean) : NavDirections {
        override val actionId: Int = R.id.profileToSettings

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isAccountSwitched", isAccountSwitched) }
    }

    companion object {
        /** To the settings; [isAccountSwitched] when an account switch led there. */
        fun profileToSettings(isAccountSwitched: Boolean): NavDirections = ProfileToSettings(isAccountSwitched)

        /** To the alerts inbox. */
        fun profileToNotifications(): NavDirections = ActionOnlyNavDirections(R.id.profileToNotifications)

        /** To the commission levels. */
        fun profileToCommisionFragment(): NavDirections = ActionOnlyNavDirections(R.id.profileToCommisionFragment)
    }
}
