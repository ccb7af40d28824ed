package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of nav_splash in splash_navigation.
 */
class SplashDirections private constructor() {
    private data class ActionSplashToHome(val needsFingerAuth: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_splash_to_home

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("source", needsFingerAuth) }
    }

    companion object {
        /** To the PIN screen; [needsFingerAuth] also offers the fingerprint there. */
        fun actionSplashToHome(needsFingerAuth: Boolean): NavDirections = ActionSplashToHome(needsFingerAuth)
    }
}
