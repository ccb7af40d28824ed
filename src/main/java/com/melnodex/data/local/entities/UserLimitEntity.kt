package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One of the user's limits as stored: the label's [value] and [key], and the [name] of its option (column lang). */
@Entity(tableName = "user_limits")
data class UserLimitEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val key: String,
    val value: String,
    @ColumnInfo(name = "lang")
    val name: String?,
)
