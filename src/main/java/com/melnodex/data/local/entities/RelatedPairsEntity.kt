package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The comma-separated ids of the pairs a currency trades in (column `id`). */
@Entity(tableName = "currency_related_pairs")
data class RelatedPairsEntity(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "id")
    val pairs: String?,
)
