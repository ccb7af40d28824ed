package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [HomeDao]. */
class HomeDao_Impl(private val __db: RoomDatabase) : HomeDao
