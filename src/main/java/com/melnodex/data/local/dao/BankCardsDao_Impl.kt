package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [BankCardsDao]. */
class BankCardsDao_Impl(private val __db: RoomDatabase) : BankCardsDao
