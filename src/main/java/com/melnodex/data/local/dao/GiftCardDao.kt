package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import com.melnodex.data.local.entities.GiftCard

/** The gift cards the user sent (type 1) and received (type 2), newest first. */
@Dao
interface GiftCardDao {
    fun getGiftCards(typeId: Int): PagingSource<Int, GiftCard>

    suspend fun insertGiftCards(cards: List<GiftCard>)

    fun insertGiftCard(card: GiftCard)
}
