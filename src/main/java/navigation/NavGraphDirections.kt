package navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The main graph's global actions that the comments use: a commenter's profile. */
object NavGraphDirections {

    fun toUserProfile(userName: String, userId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.navigation_user_profile
        override val arguments = bundleOf("userName" to userName, "userId" to userId)
    }
}
