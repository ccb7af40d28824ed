package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [NetworksDao]. */
class NetworksDao_Impl(private val __db: RoomDatabase) : NetworksDao
