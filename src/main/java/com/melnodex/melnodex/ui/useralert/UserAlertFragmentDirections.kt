package com.melnodex.melnodex.ui.useralert

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of navigation_notifications in main_navigation.
 */
class UserAlertFragmentDirections private constructor() {
    private data class ActionToAuthentication(val isSignedUp: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_to_authentication

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isSignedUp", isSignedUp) }
    }

    companion object {
        /** To the KYC (authentication level) screen; [isSignedUp] when coming from a sign-up. */
        fun actionToAuthentication(isSignedUp: Boolean): NavDirections = ActionToAuthentication(isSignedUp)
    }
}
