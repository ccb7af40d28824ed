package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [FavPairsDao]. */
class FavPairsDao_Impl(private val __db: RoomDatabase) : FavPairsDao
