package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [GiftCardDao]. */
class GiftCardDao_Impl(private val __db: RoomDatabase) : GiftCardDao
