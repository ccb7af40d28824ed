package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A market zone with its comma-separated pair ids and its title in both languages. */
@Entity(tableName = "zone")
data class ZoneEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "show_order")
    val showOrder: Int,
    @ColumnInfo(name = "top_pair")
    val topPair: Long,
    @ColumnInfo(name = "pairs")
    val pairs: String,
    @ColumnInfo(name = "title_fa")
    val titleFa: String?,
    @ColumnInfo(name = "title_en")
    val titleEn: String?,
)
