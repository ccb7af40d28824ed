package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [PortfolioDao]. */
class PortfolioDao_Impl(private val __db: RoomDatabase) : PortfolioDao {
    /** No portfolio rows are stored, so there is nothing to delete. */
    override fun clearAll() {}
}
