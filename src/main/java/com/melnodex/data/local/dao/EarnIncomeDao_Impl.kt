package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [EarnIncomeDao]. */
class EarnIncomeDao_Impl(private val __db: RoomDatabase) : EarnIncomeDao
