/*
 * Room inserts for currencies and their names, with a method that writes both lists in one
 * transaction.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Transaction
import com.melnodex.data.local.entity.CurrencyEntity
import com.melnodex.data.local.entity.CurrencyNameEntity

@Dao
abstract class CurrencyDao {
    @Insert
    abstract suspend fun insertAll(currencies: List<CurrencyEntity>)

    @Insert
    abstract suspend fun insertAllNames(names: List<CurrencyNameEntity>)

    // Stores the currencies and their names together
    @Transaction
    open suspend fun insertAllWithNames(currencies: List<CurrencyEntity>, names: List<CurrencyNameEntity>) {
        // Both inserts use Room's default abort strategy, so a duplicate key throws and rolls back
        // both lists.
        insertAll(currencies)
        insertAllNames(names)
    }
}
