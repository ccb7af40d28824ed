package homescreen

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of navigation_home in main_navigation.
 */
class HomeFragmentDirections private constructor() {
    /** To the details of a pair, as the ranking names it (`ToCoinDetailAction`). */
    data class ActionHomeToDetails(val pairId: Long) : NavDirections {
        override val actionId: Int = R.id.action_home_to_details

        override val arguments: Bundle
            get() = Bundle().apply { putLong("pairId", pairId) }
    }

    private data class ActionHomeToAuthentication(val isSignedUp: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_home_to_authentication

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isSignedUp", isSignedUp) }
    }

    companion object {
        /** To the details of pair [pairId]. */
        fun actionHomeToDetails(pairId: Long): NavDirections = ActionHomeToDetails(pairId)

        /** To the KYC (authentication level) screen; [isSignedUp] when coming from a sign-up. */
        fun actionHomeToAuthentication(isSignedUp: Boolean): NavDirections = ActionHomeToAuthentication(isSignedUp)
    }
}
