package comments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of navigation_comments: the item [postId] whose comments show, its comment type
 * [typeId] ("news", "faq", "global_market") and the comment [parentId] a thread opens at (-1 for none).
 */
data class CommentsFragmentArgs(val postId: Long, val typeId: String, val parentId: Long = -1L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            CommentsFragmentArgs(bundle.getLong("postId"), bundle.getString("typeId")!!, bundle.getLong("parentId", -1L))
    }
}
