package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite pair; [isPrivate] marks one kept on the device only, chosen while logged out. */
@Entity(tableName = "fav_pair")
data class FavPairsEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "pair_id")
    val pairId: Long,
    @ColumnInfo(name = "is_private")
    val isPrivate: Boolean,
)
