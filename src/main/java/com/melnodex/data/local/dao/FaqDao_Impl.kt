package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [FaqDao]. */
class FaqDao_Impl(private val __db: RoomDatabase) : FaqDao
