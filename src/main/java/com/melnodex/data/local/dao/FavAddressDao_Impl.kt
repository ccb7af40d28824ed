package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [FavAddressDao]. */
class FavAddressDao_Impl(private val __db: RoomDatabase) : FavAddressDao
