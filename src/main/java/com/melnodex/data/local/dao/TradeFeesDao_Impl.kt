package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [TradeFeesDao]. */
class TradeFeesDao_Impl(private val __db: RoomDatabase) : TradeFeesDao
