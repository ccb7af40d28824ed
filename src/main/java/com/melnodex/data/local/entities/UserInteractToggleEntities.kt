package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The user's favourite mark of an item of [type] (e.g. "global"). */
@Entity(tableName = "favorite", primaryKeys = ["id", "type"])
data class FavoriteEntity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "is_favored")
    val isFavored: Boolean,
)

/** The user's like or dislike of an item of [type] (banner, global, faq, comment). */
@Entity(tableName = "like_dislike", primaryKeys = ["id", "type"])
data class LikeDislikeEntity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "is_liked")
    val like: Boolean,
    @ColumnInfo(name = "is_disliked")
    val dislike: Boolean,
)
