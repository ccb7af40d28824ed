package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Whether the user accepted the risk statement of a pair, and the statement's version. */
@Entity(tableName = "pair_risk_notification")
data class PairRiskEntity(
    @PrimaryKey
    @ColumnInfo(name = "pairId")
    val pairId: Long,
    @ColumnInfo(name = "isSeen")
    val accepted: Boolean,
    @ColumnInfo(name = "version")
    val version: Int,
)
