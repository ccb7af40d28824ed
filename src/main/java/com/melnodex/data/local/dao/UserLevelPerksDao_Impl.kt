package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [UserLevelPerksDao]. */
class UserLevelPerksDao_Impl(private val __db: RoomDatabase) : UserLevelPerksDao
