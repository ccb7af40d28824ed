package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [NotificationDao]. */
class NotificationDao_Impl(private val __db: RoomDatabase) : NotificationDao
