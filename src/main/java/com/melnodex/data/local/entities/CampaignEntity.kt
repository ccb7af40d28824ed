package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melnodex.melnodex.models.CampaignData

/** The campaign in one language ([id] is the language id); [brief] and [briefIcon] are its Persian and English confirm titles. */
@Entity(tableName = "campaign")
data class CampaignEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val primaryKey: Long,
    @ColumnInfo(name = "enable")
    val active: Boolean?,
    @ColumnInfo(name = "lang")
    val id: String,
    @ColumnInfo(name = "is_new_campaign")
    val icon: Boolean?,
    @ColumnInfo(name = "confirm_fa_title")
    val brief: String,
    @ColumnInfo(name = "confirm_en_title")
    val briefIcon: String,
    @Embedded(prefix = "items_")
    val detail: CampaignDetailEntity,
) {
    fun toCampaignData(languageId: String) = CampaignData(
        active = active,
        isNew = icon,
        confirmTitle = if (languageId == "fa") brief else briefIcon,
        title = detail.title,
        description = detail.description,
        imageUrl = detail.term,
        link = detail.subTitle,
    )
}

/** The campaign's item: its title, description, image ([term]) and link ([subTitle]). */
data class CampaignDetailEntity(
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "image")
    val term: String?,
    @ColumnInfo(name = "link")
    val subTitle: String?,
)
