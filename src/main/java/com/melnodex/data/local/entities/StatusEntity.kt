package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** One status title in one language; [type] tells which list it belongs to (1 withdraw ... 5 bank card). */
@Entity(tableName = "status", primaryKeys = ["id", "lang", "type"])
data class StatusEntity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "lang")
    val languageId: String,
    @ColumnInfo(name = "type")
    val type: Int,
    @ColumnInfo(name = "title")
    val name: String,
) {
    /** The status table keeps no key of its own, so a status has none. */
    val key: String? get() = null
}
