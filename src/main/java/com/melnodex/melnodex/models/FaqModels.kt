package com.melnodex.melnodex.models

/** An FAQ category in the current language. */
data class FaqCategory(val id: Long, val title: String, val icon: String, val order: Int, val hasSubset: Boolean)

/** A category with its sub-categories and its questions, in the current language. */
data class FaqCategoryWithSub(
    val id: Long,
    val title: String,
    val icon: String,
    val order: Int,
    val subCategories: List<FaqCategory>,
    val shortQuestions: List<FaqShortQuestion>,
)

/** A question with its short answer. */
data class FaqShortQuestion(val id: Long, val parentId: Long, val title: String, val answer: String)

/** The link under an answer. */
data class FaqLink(val id: Long, val title: String, val description: String, val url: String)

/** A question with its whole answer and the user's like or dislike of it. */
data class FaqQuestionAnswer(
    val id: Long,
    val title: String,
    val subTitle: String,
    val isLiked: Boolean,
    val isDisliked: Boolean,
    val body: String,
    val footer: String,
    val extra: String?,
    val order: Int,
    val link: FaqLink?,
)
