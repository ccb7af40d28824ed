package repository

import com.melnodex.melnodex.models.FaqCategory
import com.melnodex.melnodex.models.FaqCategoryWithSub
import com.melnodex.melnodex.models.FaqQuestionAnswer
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The exchange's FAQ: categories, their questions, an answer, and the user's likes of answers. */
interface FaqRepository {

    fun getFaqCategoriesAll(): Flow<Resource<List<FaqCategory>>>

    fun getFaqCategoryWithSubAndShortQA(categoryId: Long): Flow<Resource<FaqCategoryWithSub>>

    fun getQuestionAnswer(questionId: Long): Flow<Resource<FaqQuestionAnswer>>

    fun setFaqLiked(faqId: Long, liked: Boolean)

    fun setFaqDisliked(faqId: Long, disliked: Boolean)

    /** [getFaqCategoriesAll], as the categories screen names it. */
    fun getAllCategories() = getFaqCategoriesAll()

    /** [getFaqCategoryWithSubAndShortQA], as the questions screen names it. */
    fun getFaqSubCategories(parentId: Long) = getFaqCategoryWithSubAndShortQA(parentId)

    /** [setFaqLiked], as the answer screen names it. */
    fun updateLike(questionId: Long, isLiked: Boolean) = setFaqLiked(questionId, isLiked)

    /** [setFaqDisliked], as the answer screen names it. */
    fun updateDislike(questionId: Long, isDisliked: Boolean) = setFaqDisliked(questionId, isDisliked)
}
