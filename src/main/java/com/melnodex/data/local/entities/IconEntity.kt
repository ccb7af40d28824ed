package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A home icon: its path, its Persian and English names and its light and dark icons. */
@Entity(tableName = "home_icons")
data class IconEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "android_path")
    val localTitle: String?,
    @ColumnInfo(name = "fa_name")
    val localIcon: String?,
    @ColumnInfo(name = "en_name")
    val localMobileIcon: String?,
    @ColumnInfo(name = "light_icon")
    val nightIcon: String?,
    @ColumnInfo(name = "dark_icon")
    val nightMobileIcon: String?,
)
