package com.melnodex.data.local.dao

import androidx.room.Dao
import com.melnodex.data.local.entities.BankCardEntity
import kotlinx.coroutines.flow.Flow

/** The user's bank cards as the server last listed them. */
@Dao
interface BankCardsDao {

    fun getAll(): Flow<List<BankCardEntity>>

    /** Replaces the stored cards with [cards]. */
    suspend fun insertAll(cards: List<BankCardEntity>)

    suspend fun deleteById(id: Long)
}
