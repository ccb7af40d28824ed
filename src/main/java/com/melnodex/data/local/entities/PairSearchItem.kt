package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pair the user opened from a search, with the time in milliseconds and the history type. */
@Entity(tableName = "pair_search_history")
data class PairSearchItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "time")
    val time: Long,
    @ColumnInfo(name = "type")
    val type: String,
)
