package com.melnodex.data.local.dao

import androidx.room.Dao
import com.melnodex.data.local.entities.NetworkEntity
import kotlinx.coroutines.flow.Flow

/** The stored networks of the currencies, for deposits and for withdrawals. */
@Dao
interface NetworksDao {

    fun getNetworks(currencyId: Int, deposit: Int, withdraw: Int): Flow<List<NetworkEntity>>

    suspend fun deleteNetworks(currencyId: Int, deposit: Int, withdraw: Int)

    suspend fun insertNetworks(networks: List<NetworkEntity>)
}
