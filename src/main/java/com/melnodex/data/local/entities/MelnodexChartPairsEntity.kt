package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pair that has a chart. */
@Entity(tableName = "melnodex_chart_available_chart")
data class MelnodexChartPairsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "pair_id")
    val pairId: Long,
)
