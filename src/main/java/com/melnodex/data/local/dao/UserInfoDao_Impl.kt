package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [UserInfoDao]. */
class UserInfoDao_Impl(private val __db: RoomDatabase) : UserInfoDao
