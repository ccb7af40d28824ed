package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** What a KYC level ([id]) allows, with the level's Persian and English titles. */
@Entity(tableName = "level_accesses")
data class UserLevelPerksEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "title_fa")
    val titleFa: String,
    @ColumnInfo(name = "title_en")
    val titleEn: String,
    val cryptoDeposit: Boolean,
    val cryptoWithdraw: Boolean,
    val rialDeposit: Boolean,
    val rialWithdraw: Boolean,
)
