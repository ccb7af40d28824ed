package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [AlertDao]. */
class AlertDao_Impl(private val __db: RoomDatabase) : AlertDao
