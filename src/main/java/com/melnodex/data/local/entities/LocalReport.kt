package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored problem report of the user (table `reports`). */
@Entity(tableName = "reports")
data class LocalReport(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "created_at") val createdAt: String?,
    @ColumnInfo(name = "created_at_ms") val createdAtMs: Long?,
    @ColumnInfo(name = "address") val address: String?,
    @ColumnInfo(name = "tracking_code") val trackingCode: String?,
    @ColumnInfo(name = "state_id") val stateId: Long?,
    @ColumnInfo(name = "state_name_en") val stateNameEn: String?,
    @ColumnInfo(name = "state_name_fa") val stateNameFa: String?,
    @ColumnInfo(name = "type_id") val typeId: Long?,
)
