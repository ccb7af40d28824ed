package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** An FAQ text in Persian ([fa]) and English ([en]). */
data class FaqText(
    @ColumnInfo(name = "fa")
    val fa: String,
    @ColumnInfo(name = "en")
    val en: String,
)

/** An FAQ category; [parentId] is null for a top-level category. */
@Entity(tableName = "faq_categories")
data class FaqCategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "icon")
    val icon: String,
    @ColumnInfo(name = "parent_id")
    val parentId: Long?,
    @ColumnInfo(name = "has_subset")
    val hasSubset: Boolean,
    @Embedded(prefix = "name_")
    val name: FaqText,
) {
    /** The schema keeps no order; categories are read in the order they were stored. */
    val order: Int get() = 0
}

/** A question of the category [parentId] with its short [answer], and once opened its [body] and [footer]. */
@Entity(tableName = "question_and_answer")
data class QuestionAnswerEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "faq_category_id")
    val parentId: Long,
    @ColumnInfo(name = "show_order")
    val order: Int,
    @ColumnInfo(name = "is_repetitive")
    val isRepetitive: Boolean,
    @ColumnInfo(name = "image")
    val image: String?,
    @ColumnInfo(name = "video")
    val video: String?,
    @ColumnInfo(name = "external_video")
    val externalVideo: String?,
    @ColumnInfo(name = "views_count")
    val viewsCount: Long,
    @ColumnInfo(name = "likes_count")
    val likesCount: Long,
    @ColumnInfo(name = "dislikes_count")
    val dislikesCount: Long,
    @Embedded(prefix = "question_")
    val title: FaqText,
    @Embedded(prefix = "short_answer_")
    val answer: FaqText,
    @Embedded(prefix = "complete_answer_")
    val body: FaqText,
    @Embedded(prefix = "plain_answer_")
    val footer: FaqText,
)

/**
 * The link under the answer of the question [parentId] (table deep_link): the page [url], with its
 * description in Persian and English; the schema keeps no [title] apart from these.
 */
data class FaqLinkDto(
    @ColumnInfo(name = "deeplinkable_type")
    val linkType: String,
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    val title: String,
    @ColumnInfo(name = "link")
    val url: String,
    @ColumnInfo(name = "title_fa")
    val descFa: String,
    @ColumnInfo(name = "title_en")
    val descEn: String,
    @ColumnInfo(name = "parent_id")
    val parentId: Long,
)

/** A category with its sub-categories and its questions. */
data class FaqCategoryWithSubEntity(
    val category: FaqCategoryEntity,
    val subCategories: List<FaqCategoryEntity>?,
    val shortQuestions: List<QuestionAnswerEntity>?,
)

/** A question with the user's like or dislike of it and its link. */
data class QuestionAnswerWithLink(
    val question: QuestionAnswerEntity,
    val liked: Boolean?,
    val disliked: Boolean?,
    val link: FaqLinkDto?,
)
