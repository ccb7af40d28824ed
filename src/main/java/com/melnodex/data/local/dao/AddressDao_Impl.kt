package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [AddressDao]. */
class AddressDao_Impl(private val __db: RoomDatabase) : AddressDao
