package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [IconDao]. */
class IconDao_Impl(private val __db: RoomDatabase) : IconDao
