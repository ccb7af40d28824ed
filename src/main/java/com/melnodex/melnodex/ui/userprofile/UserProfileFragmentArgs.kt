package com.melnodex.melnodex.ui.userprofile

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_user_profile: the user's [userName] (the title) and [userId]. */
data class UserProfileFragmentArgs(val userName: String, val userId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = UserProfileFragmentArgs(bundle.getString("userName").orEmpty(), bundle.getLong("userId"))
    }
}
