package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A stored notification; [date] is in seconds since the epoch. */
@Entity(tableName = "notification", indices = [Index("createdAt")])
data class NotificationEntity(
    @PrimaryKey
    val id: Long,
    @ColumnInfo(name = "text")
    val title: String?,
    @ColumnInfo(name = "plainText")
    val content: String?,
    @ColumnInfo(name = "title")
    val imageUrl: String?,
    @ColumnInfo(name = "footer")
    val link: String?,
    @ColumnInfo(name = "createdAt")
    val date: Long,
    @ColumnInfo(name = "isSeen")
    val seen: Boolean,
)

/** A stored alert with its Persian and English texts; [createdAt] is in seconds since the epoch. */
@Entity(tableName = "user_alerts")
data class UserAlertEntity(
    @PrimaryKey
    val id: Long,
    val titleFa: String?,
    val titleEn: String?,
    @ColumnInfo(name = "textFa")
    val dateFa: String?,
    @ColumnInfo(name = "textEn")
    val dateEn: String?,
    @ColumnInfo(name = "plainTextFa")
    val processTypeFa: String?,
    @ColumnInfo(name = "plainTextEn")
    val processTypeEn: String?,
    @ColumnInfo(name = "linkTitleFa")
    val tagNameFa: String?,
    @ColumnInfo(name = "linkTitleEn")
    val tagNameEn: String?,
    @ColumnInfo(name = "androidLink")
    val tagAmount: String?,
    val isSeen: Boolean,
    val createdAt: Long,
    @ColumnInfo(name = "detailFa")
    val textFa: String?,
    @ColumnInfo(name = "detailEn")
    val textEn: String?,
)
