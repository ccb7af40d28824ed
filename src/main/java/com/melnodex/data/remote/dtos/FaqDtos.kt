package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** An FAQ category with its sub-categories, as the server sends it. */
class FaqCategoryEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: NewsTextDto,
    @SerializedName("icon") val icon: String,
    @SerializedName("order") val order: Int,
    @SerializedName("sub_categories") val subCategories: List<FaqCategoryEntity>?,
)

/** A category with its sub-categories and its questions. */
class FaqCategoryWithSubDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: NewsTextDto,
    @SerializedName("icon") val icon: String,
    @SerializedName("order") val order: Int,
    @SerializedName("sub_categories") val subCategories: List<FaqCategoryEntity>?,
    @SerializedName("questions") val questions: List<FaqQuestionDto>,
)

/** A question of the category [parentId]: its [title] and short [answer]; once opened also [body], [footer] and [link]. */
class FaqQuestionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("parent_id") val parentId: Long,
    @SerializedName("order") val order: Int,
    @SerializedName("title") val title: NewsTextDto,
    @SerializedName("answer") val answer: NewsTextDto,
    @SerializedName("body") val body: NewsTextDto?,
    @SerializedName("footer") val footer: NewsTextDto?,
    @SerializedName("video") val video: String?,
    @SerializedName("likes_count") val likesCount: Long,
    @SerializedName("dislikes_count") val dislikesCount: Long,
    @SerializedName("link") val link: FaqLinkResponse?,
)

/** The link under an answer. */
class FaqLinkResponse(
    @SerializedName("type") val linkType: String,
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
    @SerializedName("desc_fa") val descFa: String,
    @SerializedName("desc_en") val descEn: String,
)
