package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [WithdrawAddressesDao]. */
class WithdrawAddressesDao_Impl(private val __db: RoomDatabase) : WithdrawAddressesDao
