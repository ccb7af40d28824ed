package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [KyclDao]. */
class KyclDao_Impl(private val __db: RoomDatabase) : KyclDao
