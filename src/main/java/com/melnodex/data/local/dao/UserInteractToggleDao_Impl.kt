package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [UserInteractToggleDao]. */
class UserInteractToggleDao_Impl(private val __db: RoomDatabase) : UserInteractToggleDao
