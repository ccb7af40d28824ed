package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [OrderDao]. */
class OrderDao_Impl(private val __db: RoomDatabase) : OrderDao
