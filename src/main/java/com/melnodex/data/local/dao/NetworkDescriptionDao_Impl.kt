package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [NetworkDescriptionDao]. */
class NetworkDescriptionDao_Impl(private val __db: RoomDatabase) : NetworkDescriptionDao
