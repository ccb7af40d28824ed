/*
 * Builds the news list's navigation to one news item's page.
 */
package newslist

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The actions of the news list (navigation_news). */
object NewsDirections {

    /**
     * Each call makes a new direction whose bundle carries the id under the newsId key.
     */
    fun actionNewsDetail(newsId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_news_to_news_info
        override val arguments = bundleOf("newsId" to newsId)
    }
}
