package arguments

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_news_info_fragment: the [newsId] of the news item shown. */
data class NewsInfoArgs(val newsId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NewsInfoArgs(bundle.getLong("newsId"))
    }
}
