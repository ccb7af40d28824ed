package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [WalletDao]. */
class WalletDao_Impl(private val __db: RoomDatabase) : WalletDao
