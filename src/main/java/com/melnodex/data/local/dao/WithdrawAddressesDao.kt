package com.melnodex.data.local.dao

import androidx.room.Dao
import com.melnodex.data.local.entities.WithdrawAddressEntity
import com.melnodex.data.local.entities.WithdrawAddressWithCurrency
import kotlinx.coroutines.flow.Flow

/** The user's saved withdraw addresses as the server last listed them. */
@Dao
interface WithdrawAddressesDao {

    fun getAll(): Flow<List<WithdrawAddressWithCurrency>>

    /** Replaces the stored addresses with [addresses]. */
    suspend fun insertAll(addresses: List<WithdrawAddressEntity>)

    suspend fun removeFromFavorites(id: Long)
}
