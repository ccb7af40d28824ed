package shortqa

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Arguments of navigation_short_question_answer: the [categoryId] whose questions it shows. */
data class ShortQuestionAnswerFragmentArgs(val categoryId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShortQuestionAnswerFragmentArgs(bundle.getLong("categoryId"))
    }
}

/** The actions of navigation_short_question_answer: to a sub-category, and to a question's answer. */
object ShortQuestionAnswerFragmentDirections {
    fun actionShortQuestionAnswerToSubCategory(categoryId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_short_question_answer_to_sub_category
        override val arguments = bundleOf("categoryId" to categoryId)
    }

    fun actionShortQuestionAnswerToDetail(id: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_short_question_answer_to_detail
        override val arguments = bundleOf("id" to id)
    }
}
