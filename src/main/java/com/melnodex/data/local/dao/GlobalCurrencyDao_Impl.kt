package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [GlobalCurrencyDao]. */
class GlobalCurrencyDao_Impl(private val __db: RoomDatabase) : GlobalCurrencyDao
