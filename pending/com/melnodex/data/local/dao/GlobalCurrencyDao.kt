/*
 * Room DAO for the global currency tables: reads return Flows that emit again when their tables
 * change, or PagingSources for paged lists, and writes replace any row whose primary key already
 * exists. The list screen pages through getFilteredCurrenciesPagingSource, whose Boolean flags
 * bind as 0 or 1 and switch CASE branches on or off, while getCurrencyFlow and
 * getCurrencyDetailFlow follow one currency_id. Batches of incoming data go through the two
 * @Transaction wrappers, which call the single-table inserts in a fixed order and commit them
 * together.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import entity.CreateGiftCardSuccess
import entity.GlobalCurrencyDetail
import entity.GlobalCurrencyDetailView
import entity.GlobalCurrencyInfo
import entity.GlobalCurrencyItem
import entity.GlobalCurrencyPair
import kotlinx.coroutines.flow.Flow

/**
 * An abstract class rather than an interface, so the open transaction wrappers can carry bodies
 * that Room's generated subclass inherits.
 */
@Dao
abstract class GlobalCurrencyDao {

    /**
     * Emits null while no row has this currency_id, and emits again after each change to
     * global_currency_items.
     */
    @Transaction
    @Query("SELECT * FROM global_currency_items WHERE currency_id = :id")
    abstract fun getCurrencyFlow(id: Long): Flow<GlobalCurrencyItem?>

    @Transaction
    @Query(
        """
        SELECT * FROM global_currency_items
        ORDER BY case when market_cap is null then 1 else 0 end asc 
    """
    )
    /**
     * Splits rows into those with a market_cap, which come first, and those without; no further
     * key orders rows within either group.
     */
    abstract fun getCurrenciesPagingSource(): PagingSource<Int, GlobalCurrencyItem>

    /**
     * With isAll = 1 every row passes, otherwise only rows whose isIrtTrading_fs equals isIrt;
     * considerDifference with fallDifferencePositive keeps day1PriceChange above zero, or at most
     * zero without it, and drops null changes either way; an enabled deposit or withdraw filter
     * keeps rows whose flag equals depositsFilter or withdrawsFilter; searchQuery must occur
     * inside currency_enName or currency_faName.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM global_currency_items as c
        where 
            (
                case when :isAll = 1 then
                    1
                else
                    case when :isAll = 0 then
                        case when :isIrt = c.isIrtTrading_fs then
                            1
                        else 
                            0
                        end
                    else 
                        case when :isBuy = c.isIrtTrading_fs then
                            1
                        else 
                            0
                        end
                    end
                end
            ) = 1
        and 
            case when :considerDifference = 1 then
                (
                    case when :fallDifferencePositive = 1 then
                        day1PriceChange is not null and day1PriceChange > 0
                    else
                        day1PriceChange is not null and day1PriceChange <= 0
                    end 
                )
            else
                1
            end 
         and 
            case when :enableDepositFilter = 1 then
                (
                    case when :depositsFilter = 1 then
                        isDepositAvailable_fs = 1
                    else
                        case when :depositsFilter = 0 then
                            isDepositAvailable_fs = 0
                        else 
                            1
                        end
                    end 
                )
            else
                1
            end 
        and
             case when :enableWithdrawFilter = 1 then
                (
                    case when :withdrawsFilter = 1 then
                        isWithdrawalAvailable_fs = 1
                    else
                        case when :withdrawsFilter = 0 then
                            isWithdrawalAvailable_fs = 0
                        else 
                            1
                        end
                    end
                )
            else
                1
            end
        and (
                case when :marketCapRank < 300 then
                    (rate > 0 or (c.day24Volume = 0 and c.day24WeightedAveragePrice = 0 and c.day24Change = 0))
                else 
                    1
                end
            )
        and
        (
            currency_enName like "%"||:searchQuery||"%" OR currency_faName like "%"||:searchQuery||"%"
        )  
        ORDER BY 
        CASE WHEN :sort = 1 and day1PriceChange > 0 THEN 0 ELSE 1 END ASC,
        CASE WHEN :sort = 1 THEN day1PriceChange END DESC,
        CASE WHEN :sort = 2 and day1PriceChange <= 0 THEN 0 ELSE 1 END ASC,
        CASE WHEN :sort = 2 THEN day1PriceChange END ASC,
        CASE WHEN :sort = 3 then 
            marketCapRank 
        END ASC,
        CASE WHEN :sort = 0 then
            case when market_cap is null then 
                1 
            else
                0 
            end 
        END asc,
        CASE WHEN :main = 1 THEN is_main END DESC,
        CASE WHEN :nearClaim = 1 THEN client_currency_in_gift_basket END DESC
     """
    )
    /**
     * Each ORDER BY term is NULL for all rows unless its sort value matches, so only the chosen
     * sort ranks rows: sort = 1 with changes 5, -2 and 3 gives 5, 3, -2; sort = 2 puts
     * non-positive changes first in ascending order; sort = 3 orders by marketCapRank; sort = 0
     * puts null market caps last. The main and nearClaim flags add is_main and
     * client_currency_in_gift_basket as descending tie-breakers.
     */
    abstract fun getFilteredCurrenciesPagingSource(
        depositsFilter: Boolean,
        withdrawsFilter: Boolean,
        isIrt: Boolean,
        isBuy: Boolean,
        isAll: Boolean,
        enableDepositFilter: Boolean,
        enableWithdrawFilter: Boolean,
        enableMyWallets: Boolean,
        nearClaim: Boolean,
        considerDifference: Boolean,
        fallDifferencePositive: Boolean,
        main: Boolean,
        rate: Boolean,
        marketCapRank: Boolean,
        hideZeroVolume: Boolean,
        hideNullMarketCap: Boolean,
        enableSearch: Boolean,
        sort: Int,
        descending: Boolean,
        searchQuery: String
    ): PagingSource<Int, GlobalCurrencyItem>


    /**
     * Reads global_currency_info rather than the item table, and yields null until info for this
     * id is stored.
     */
    @Transaction
    @Query("SELECT * FROM global_currency_info WHERE currency_id=:id")
    abstract fun getCurrencyDetailFlow(id: Long): Flow<GlobalCurrencyDetailView?>

    @Transaction
    @Query(
        """
        SELECT * FROM global_currency_items
        ORDER BY case when market_cap is null then 1 else 0 end asc 
    """
    )
    /**
     * Uses the same order as the paging query, but delivers the whole table in one list each time
     * it changes.
     */
    abstract fun getAllCurrenciesFlow(): Flow<List<GlobalCurrencyItem>>

    /**
     * REPLACE deletes a row that has the same primary key and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGlobalCurrencies(items: List<CreateGiftCardSuccess>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGlobalCurrencyPairs(items: List<GlobalCurrencyPair>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGlobalCurrencyDetails(items: List<GlobalCurrencyDetail>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGlobalCurrencyInfo(info: GlobalCurrencyInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGlobalCurrencyRecord(record: CreateGiftCardSuccess)

    /**
     * If either insert throws, the transaction rolls back and neither list is kept.
     */
    @Transaction
    open suspend fun insertGlobalCurrenciesListAll(
        insertGlobalCurrencies: List<CreateGiftCardSuccess>,
        insertGlobalCurrencyPairs: List<GlobalCurrencyPair>
    ) {
        insertGlobalCurrencies(insertGlobalCurrencies)
        insertGlobalCurrencyPairs(insertGlobalCurrencyPairs)
    }

    /**
     * The four inserts commit together, so an observing Flow sees this currency either before the
     * update or after all of it.
     */
    @Transaction
    open suspend fun insertGlobalCurrencyCompletely(
        insertGlobalCurrencyInfo: GlobalCurrencyInfo,
        insertGlobalCurrencyRecord: CreateGiftCardSuccess,
        insertGlobalCurrencyPairs: List<GlobalCurrencyPair>,
        insertGlobalCurrencyDetails: List<GlobalCurrencyDetail>
    ) {
        insertGlobalCurrencyInfo(insertGlobalCurrencyInfo)
        insertGlobalCurrencyRecord(insertGlobalCurrencyRecord)
        insertGlobalCurrencyPairs(insertGlobalCurrencyPairs)
        insertGlobalCurrencyDetails(insertGlobalCurrencyDetails)
    }
}
