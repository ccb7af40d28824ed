package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A risky pair the user has visited, with the id of its zone. */
@Entity(tableName = "risk_pair_visited")
data class PairRiskVisit(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "parent_id")
    val parentId: Long,
)
