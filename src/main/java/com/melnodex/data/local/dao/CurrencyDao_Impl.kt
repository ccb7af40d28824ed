package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [CurrencyDao]. */
class CurrencyDao_Impl(private val __db: RoomDatabase) : CurrencyDao
