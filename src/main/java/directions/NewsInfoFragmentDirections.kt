package directions

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The actions of navigation_news_info_fragment: all the comments of the news item, and a commenter's profile. */
object NewsInfoFragmentDirections {

    fun actionNewsInfoToComments(newsId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_news_info_to_comments
        override val arguments = bundleOf("postId" to newsId, "typeId" to "news")
    }

    fun actionGlobalUserProfile(userName: String, userId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.navigation_user_profile
        override val arguments = bundleOf("userName" to userName, "userId" to userId)
    }
}
