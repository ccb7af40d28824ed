package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [PairSearchDao]. */
class PairSearchDao_Impl(private val __db: RoomDatabase) : PairSearchDao
