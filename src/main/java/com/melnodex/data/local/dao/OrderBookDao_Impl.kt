package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [OrderBookDao]. */
class OrderBookDao_Impl(private val __db: RoomDatabase) : OrderBookDao
