package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [ProfileDao]. */
class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao
