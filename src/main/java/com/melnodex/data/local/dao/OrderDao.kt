/*
 * Stores and reads orders: the abstract methods are the queries, and the concrete ones either
 * combine them or build raw SQL from filter lists. upsertAll and observeOrderItems both take their
 * WHERE text from buildWhereClause. Each joins pair as p only when pair ids are given, because
 * only that clause refers to p. upsertAll replaces one page of stored rows: it looks up the ids of
 * that page, marks them, and then writes the fresh orders.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.math.BigInteger
import kotlinx.coroutines.flow.Flow
import com.melnodex.data.local.entities.OrderDetail
import com.melnodex.data.local.entities.OrderEntity
import com.melnodex.data.local.entities.OrderListItem
import com.melnodex.data.local.entities.OrderUpdateEntity

abstract class OrderDao {
    abstract suspend fun insert(model: OrderEntity)

    abstract suspend fun insertAll(models: List<OrderEntity>)

    abstract suspend fun updateAll(models: List<OrderUpdateEntity>)

    abstract fun clearAllData()

    abstract fun observeOrder(orderId: BigInteger?, time: Long): Flow<OrderDetail>

    abstract fun observeOrders(query: SupportSQLiteQuery): Flow<List<OrderListItem>>

    abstract fun pageOrders(query: SupportSQLiteQuery): PagingSource<Int, OrderListItem>

    abstract fun pageOrderItems(query: SupportSQLiteQuery): PagingSource<Int, OrderDetail>

    abstract fun getOrdersByPair(pairId: Long?): List<OrderDetail>

    abstract fun deleteById(id: Long?)

    abstract fun deleteByOrderId(orderId: BigInteger?)

    abstract fun countOrders(): Int

    abstract fun updateLastSyncTime(lastSyncTime: Long)

    abstract fun observeCount(pairId: Long?): Flow<Int>

    abstract suspend fun markDeleted(ids: List<Long>)

    /**
     * Takes built SQL whose first column is an order id; upsertAll catches whatever it throws.
     */
    @Throws(Exception::class)
    abstract suspend fun queryIds(query: SupportSQLiteQuery): List<Long>

    abstract fun clearPairs()

    abstract fun clearStatuses()

    abstract fun clearOrders()

    // Removes the stored page that matches the filters before writing the fresh orders.
    open suspend fun upsertAll(
        orders: List<OrderUpdateEntity>,
        offset: Int,
        limit: Int,
        pairs: List<Long>,
        markets: List<Long>,
        types: List<Int>,
        statuses: List<Int>,
        isBuy: Boolean?,
    ) {
        try {
            val argsSelect = buildWhereClause(pairs, markets, types, statuses, isBuy)
            // The filter values are joined into the SQL text rather than bound, so no argument
            // array is passed. With limit 20 and offset 40, the query selects the 41st to 60th
            // newest matching rows.
            val select = SimpleSQLiteQuery(
                """
                        SELECT my_order.id FROM my_order
                                ${if (pairs.isEmpty()) "" else "LEFT JOIN pair AS p ON pairId = p.id"}
                            $argsSelect
                            ORDER BY createdAt DESC
                            LIMIT $limit OFFSET $offset
                        """,
            )
            val items = queryIds(select)
            markDeleted(items)
        } catch (ex: Exception) {
            // A failed lookup or mark is only printed. updateAll below still runs, so the fresh
            // orders are written even when the old page stays in place.
            ex.printStackTrace()
        }

        updateAll(orders)
    }

    fun buildWhereClause(
        pairs: List<Long>,
        markets: List<Long>,
        types: List<Int>,
        statuses: List<Int>,
        isBuy: Boolean?,
    ): String {
        // Each non-empty filter adds a condition ending in AND, and the closing 1 = 1 ends the
        // chain, so all-empty filters give WHERE 1 = 1. For example, pairs [3] with isBuy true
        // gives (p.baseId IN (3) OR p.quoteId IN (3)) AND isBuy = 1 AND 1 = 1, so a pair id
        // matches as either base or quote.
        val pairsArg = if (pairs.isEmpty()) "" else "(p.baseId IN (${pairs.joinToString()}) OR p.quoteId IN (${pairs.joinToString()})) AND"
        val marketsArg = if (markets.isEmpty()) "" else "pairId IN (${markets.joinToString()}) AND"
        val typesArg = if (types.isEmpty()) "" else "typeId IN (${types.joinToString()}) AND"
        val statusesArg = if (statuses.isEmpty()) "" else "statusId IN (${statuses.joinToString()}) AND"
        val isBuyArg = if (isBuy == null) "" else "isBuy = ${if (isBuy) 1 else 0} AND"
        return """WHERE 
             $pairsArg
             $marketsArg
             $typesArg
             $statusesArg
             $isBuyArg
             1 = 1
        """
    }

    open suspend fun upsertForTime(models: List<OrderEntity>, time: Long) {
        // The sync time is written before the rows, so it stays updated even if insertAll throws.
        updateLastSyncTime(time)
        insertAll(models)
    }

    /** The stored my_order rows that the filters select (as [buildWhereClause] takes them), newest first, a page at a time. */
    fun observeOrderItems(
        pairs: List<Long>,
        markets: List<Long>,
        types: List<Int>,
        statuses: List<Int>,
    ): PagingSource<Int, OrderListItem> = pageOrders(
        SimpleSQLiteQuery(
            "SELECT my_order.*, NULL AS statusTitle FROM my_order " +
                (if (pairs.isEmpty()) "" else "LEFT JOIN pair AS p ON pairId = p.id ") +
                buildWhereClause(pairs, markets, types, statuses, null) + " ORDER BY createdAt DESC",
        )
    )

    open fun clearTables() {
        // If a clear throws, the clears after it do not run.
        clearPairs()
        clearStatuses()
        clearOrders()
    }

    companion object {
        /**
         * The left join keeps orders that have no status row for this language and status type 2;
         * their statusTitle is null. The caller must bind :languageId.
         */
        private const val ORDER_SELECT_QUERY = "SELECT my_order.*, status.title AS 'statusTitle' FROM my_order LEFT JOIN status ON my_order.statusId = status.id AND status.lang = :languageId AND status.type = 2"
    }
}
