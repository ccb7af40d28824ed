package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [TicketDao]. */
class TicketDao_Impl(private val __db: RoomDatabase) : TicketDao
