/*
 * Declares the reads and writes of stored deposit addresses, which AddressDao_Impl implements with
 * Room's helpers.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import com.melnodex.data.local.entities.AddressEntity
import com.melnodex.data.local.entities.AddressWithCurrency
import kotlinx.coroutines.flow.Flow

/** The user's deposit addresses, one per network. */
@Dao
interface AddressDao {

    fun observeAddresses(networkId: Int): Flow<List<AddressWithCurrency>>

    suspend fun insertAddresses(models: List<AddressEntity>)

    /**
     * Blocking, not suspending.
     */
    fun clearAddresses()
}
