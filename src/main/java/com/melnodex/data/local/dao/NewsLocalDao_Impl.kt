package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [NewsLocalDao]. */
class NewsLocalDao_Impl(private val __db: RoomDatabase) : NewsLocalDao
