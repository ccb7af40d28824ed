package com.melnodex.data.local.dao

import androidx.room.Dao

/** The portfolio's stored data: it keeps no rows on the device (its days come from the server). */
@Dao
interface PortfolioDao {
    fun clearAll()
}
