/*
 * Each call builds a new NavDirections whose bundle carries categoryId as a Long under the key
 * "categoryId".
 */
package base

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The action of navigation_faq_categories: to a category's questions. */
object FaqCategoriesFragmentDirections {
    fun ToFaqCategories(categoryId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_faq_categories_to_short_question_answer
        override val arguments = bundleOf("categoryId" to categoryId)
    }
}
