package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news text in Persian ([fa]) and English ([en]). */
data class NewsTitle(
    @ColumnInfo(name = "fa")
    val fa: String,
    @ColumnInfo(name = "en")
    val en: String,
)

/** A news category. */
@Entity(tableName = "news_category")
data class NewsCategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @Embedded(prefix = "title_")
    val title: NewsTitle,
)

/** A news item as listed; its text is kept apart in [NewsDetailEntity]. */
@Entity(tableName = "news_short_part")
data class NewsShortEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "image")
    val image: String,
    @ColumnInfo(name = "url")
    val url: String,
    @Embedded(prefix = "title_")
    val title: NewsTitle,
    @ColumnInfo(name = "views_count")
    val viewCount: Long,
    @ColumnInfo(name = "comments_count")
    val commentCount: Long,
    @ColumnInfo(name = "likes_count")
    val likeCount: Long,
    @ColumnInfo(name = "dislikes_count")
    val dislikeCount: Long,
    @ColumnInfo(name = "category_id")
    val categoryId: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
)

/** The text of the news item [id]. */
@Entity(tableName = "news_detail")
data class NewsDetailEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @Embedded(prefix = "description_")
    val description: NewsTitle,
)

/** A stored news item with its text (when fetched) and the user's banner and favourite marks (null when unset). */
data class NewsBundleEntity(
    val news: NewsShortEntity,
    val detail: NewsDetailEntity?,
    val isFavorite: Boolean?,
    val isBanner: Boolean?,
)

/** A news item about the world-market currency [currencyId]. */
@Entity(tableName = "pair_news")
data class PairNewsEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "global_currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "image")
    val image: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @Embedded(prefix = "title_")
    val title: NewsTitle,
)

/** A latest news item: a slider (highlighted) one when [isSlider], else a headline. */
@Entity(tableName = "slider_news", primaryKeys = ["id", "is_slider"])
data class SliderNewsEntity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "image")
    val image: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "android_link")
    val androidLink: String?,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "is_slider")
    val isSlider: Boolean,
    @Embedded(prefix = "title_")
    val title: NewsTitle,
)
