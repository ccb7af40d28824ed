package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.FaqCategoryEntity
import com.melnodex.data.local.entities.FaqCategoryWithSubEntity
import com.melnodex.data.local.entities.FaqLinkDto
import com.melnodex.data.local.entities.QuestionAnswerEntity
import com.melnodex.data.local.entities.QuestionAnswerWithLink
import kotlinx.coroutines.flow.Flow

/** The stored FAQ: categories, questions with their answers, and the answers' links. */
@Dao
interface FaqDao {

    /** The top-level categories, in the order they were stored. */
    @Query("SELECT * FROM faq_categories WHERE parent_id IS NULL ORDER BY rowid")
    fun getCategories(): Flow<List<FaqCategoryEntity>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<FaqCategoryEntity>)

    @Query("DELETE FROM faq_categories")
    suspend fun deleteCategories()

    @Query("DELETE FROM faq_categories WHERE id = :categoryId")
    suspend fun deleteCategory(categoryId: Long)

    /** The category [categoryId] with its sub-categories and its questions; null until it is stored. */
    fun getFaqCategoryWithSub(categoryId: Long): Flow<FaqCategoryWithSubEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShortQuestions(questions: List<QuestionAnswerEntity>)

    @Query("DELETE FROM question_and_answer WHERE faq_category_id = :categoryId")
    suspend fun deleteShortQuestions(categoryId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuestion(question: QuestionAnswerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLink(link: FaqLinkDto)

    /** The question [questionId] with the user's like or dislike of it (like_dislike, type "faq") and its link. */
    fun getQuestionAnswer(questionId: Long): Flow<QuestionAnswerWithLink?>
}
