package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [ReportsDao]. */
class ReportsDao_Impl(private val __db: RoomDatabase) : ReportsDao
