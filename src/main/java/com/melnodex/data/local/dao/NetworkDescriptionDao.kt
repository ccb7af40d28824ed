package com.melnodex.data.local.dao

import androidx.room.Dao
import com.melnodex.data.local.entities.NetworkDescriptionEntity
import kotlinx.coroutines.flow.Flow

/** The stored tips of the networks' deposits and withdrawals. */
@Dao
interface NetworkDescriptionDao {

    fun getDescriptions(networkId: Int, deposit: Int): Flow<List<NetworkDescriptionEntity>>

    suspend fun insertDescriptions(descriptions: List<NetworkDescriptionEntity>)
}
