package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [PairDao]. */
class PairDao_Impl(private val __db: RoomDatabase) : PairDao
