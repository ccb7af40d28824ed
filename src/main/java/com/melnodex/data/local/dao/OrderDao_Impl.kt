/*
 * Implements OrderDao over the special_orders and my_order tables. Entities are written through
 * INSERT OR REPLACE adapters that pass each value to bindValue, and reads map cursor columns by
 * name through the string, long, float and decimal helpers. Observed reads are Flows or
 * PagingSources tied to table names, so Room re-runs them when those tables change. Each
 * OrderDetail built on read also fetches its pair by blocking on the pair DAO, and plain SQL
 * writes go through execute, one statement per transaction.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.entities.OrderDetail
import com.melnodex.data.local.entities.OrderEntity
import com.melnodex.data.local.entities.OrderListItem
import com.melnodex.data.local.entities.OrderUpdateEntity
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * Room's implementation of [OrderDao]: special_orders holds the orders of every type (the trade
 * screen, order details), my_order the my-orders list. An [OrderDetail]'s pair is read through
 * the pair DAO.
 */
class OrderDao_Impl(private val __db: RoomDatabase) : OrderDao() {

    private val __insertionAdapterOfOrderEntity = object : EntityInsertionAdapter<OrderEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `special_orders` (`special_order_id`,`pair_id`,`is_buy`,`type_id`,`type_id_v2`,`type_id_v2_fa`,`type_id_v2_en`,`type`,`type_en`,`amount`,`amount_quote`,`filled_amount`,`total_amount_quote`,`average_price`,`order_price`,`stop_price`,`limit_price`,`stop_limit_price`,`total_payment`,`net_received`,`commission`,`commission_percentage`,`commission_currency_id`,`created_at`,`status_name`,`status_id`,`percent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Values are listed in the insert's column order, with list index 0 binding placeholder 1,
        // so changing either list alone shifts every later column. The id is stored as its decimal
        // string.
        override fun bind(statement: SupportSQLiteStatement, entity: OrderEntity) = with(entity) {
            listOf<Any?>(
                id.toString(), pairId, if (isBuy) 1L else 0L, typeId, typeIdV2, typeV2Fa, typeV2En, type, typeEn, amount, amountQuote,
                filledAmount, totalAmountQuote, averagePrice, orderPrice, stopPrice, limitPrice, stopLimitPrice, totalPayment,
                netReceived, commission, commissionPercentage, commissionCurrencyId, createdAt, statusName, statusId, percent,
            ).forEachIndexed { index, value -> bindValue(statement, index + 1, value) }
        }
    }

    private val __insertionAdapterOfOrderUpdateEntity = object : EntityInsertionAdapter<OrderUpdateEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `my_order` (`id`,`pairId`,`isBuy`,`typeId`,`amount`,`filledAmount`,`donePercentage`,`averagePrice`,`orderPrice`,`totalPayment`,`netReceived`,`commission`,`commissionPercentage`,`commissionCurrencyId`,`createdAt`,`statusId`,`totalAmount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: OrderUpdateEntity) = with(entity) {
            // The id becomes a Long here and isBuy becomes 1 or 0; bindValue then picks the SQLite
            // type from each value's runtime class.
            listOf<Any?>(
                id.toLong(), pairId, if (isBuy) 1L else 0L, typeId, amount, filledAmount, donePercentage, averagePrice, orderPrice,
                totalPayment, netReceived, commission, commissionPercentage, commissionCurrencyId, createdAt, statusId, totalAmount,
            ).forEachIndexed { index, value -> bindValue(statement, index + 1, value) }
        }
    }

    /**
     * insert, insertAll and updateAll all run their adapter through inTransaction, so a list is
     * committed whole or rolled back.
     */
    override suspend fun insert(model: OrderEntity): Unit = inTransaction { __insertionAdapterOfOrderEntity.insert(model) }

    override suspend fun insertAll(models: List<OrderEntity>): Unit = inTransaction { __insertionAdapterOfOrderEntity.insert(models) }

    override suspend fun updateAll(models: List<OrderUpdateEntity>): Unit =
        inTransaction { __insertionAdapterOfOrderUpdateEntity.insert(models) }

    override fun clearAllData() = execute("DELETE FROM special_orders")

    /**
     * Besides special_orders, the Flow watches the pair and currency tables, since readOrderDetail
     * also loads the pair and a change there should re-emit the detail.
     */
    override fun observeOrder(orderId: BigInteger?, time: Long): Flow<OrderDetail> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM special_orders WHERE special_order_id = ? AND type_id_v2 = ?", 2)
        _statement.bindString(1, orderId.toString())
        _statement.bindLong(2, time)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(__db, false, arrayOf("special_orders", "pair", "currency"), Callable {
            query(__db, _statement, false, null).use { if (it.moveToFirst()) readOrderDetail(it) else null }
        }) as Flow<OrderDetail>
    }

    /**
     * The caller supplies the whole query. Its rows are mapped by readOrderListItem, which reads
     * my_order column names and an optional statusTitle column.
     */
    override fun observeOrders(query: SupportSQLiteQuery): Flow<List<OrderListItem>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("my_order", "status", "pair"), Callable {
            query(__db, query, false, null).use { it.readRows(::readOrderListItem) }
        })

    /**
     * Takes the same query shape as observeOrders, delivered in pages instead of as one list.
     */
    override fun pageOrders(query: SupportSQLiteQuery): PagingSource<Int, OrderListItem> =
        QueryPagingSource(__db, query, arrayOf("my_order", "status", "pair")) { it.readRows(::readOrderListItem) }

    /**
     * Rows must carry special_orders column names, because readOrderDetail reads them by name.
     */
    override fun pageOrderItems(query: SupportSQLiteQuery): PagingSource<Int, OrderDetail> =
        QueryPagingSource(__db, query, arrayOf("special_orders")) { it.readRows(::readOrderDetail) }

    /**
     * Returns open orders (status_id 1), newest first, and runs on the calling thread. A null
     * pairId makes "? IS NULL" true, so getOrdersByPair(null) lists the open orders of every pair.
     */
    override fun getOrdersByPair(pairId: Long?): List<OrderDetail> = query(
        __db,
        SimpleSQLiteQuery(
            "SELECT * FROM special_orders WHERE status_id = 1 AND (? IS NULL OR pair_id = ?) ORDER BY created_at DESC",
            arrayOf(pairId, pairId),
        ),
        false, null,
    ).use { it.readRows(::readOrderDetail) }

    /**
     * Follows the same null rule: a null id deletes every row of special_orders, and a non-null id
     * deletes the rows with that pair_id.
     */
    override fun deleteById(id: Long?) = execute("DELETE FROM special_orders WHERE ? IS NULL OR pair_id = ?", id, id)

    override fun deleteByOrderId(orderId: BigInteger?) =
        execute("DELETE FROM special_orders WHERE special_order_id = ?", orderId?.toString())

    /**
     * Yields 0 if the cursor has no first row.
     */
    override fun countOrders(): Int = query(__db, SimpleSQLiteQuery("SELECT COUNT(*) FROM special_orders"), false, null)
        .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** Drops the stored orders of type [lastSyncTime] (the type id whose fresh list follows in [upsertForTime]). */
    override fun updateLastSyncTime(lastSyncTime: Long) = execute("DELETE FROM special_orders WHERE type_id = ?", lastSyncTime)

    override fun observeCount(pairId: Long?): Flow<Int> {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM special_orders WHERE status_id = 1 AND (? IS NULL OR pair_id = ?)", 2)
        // Both placeholders get the same value. With no pair both are NULL, so the count covers
        // all open orders.
        for (index in 1..2) if (pairId == null) _statement.bindNull(index) else _statement.bindLong(index, pairId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("special_orders"), Callable {
            query(__db, _statement, false, null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        })
    }

    /**
     * One ? is generated per id: ids [4, 9] give IN (?, ?), with 4 and 9 bound in that order.
     */
    override suspend fun markDeleted(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, false, Callable {
        execute("DELETE FROM my_order WHERE id IN (${ids.joinToString { "?" }})", *ids.toTypedArray())
    })

    /**
     * Reads the first column of each row as a Long, whatever the caller's query names it.
     */
    override suspend fun queryIds(query: SupportSQLiteQuery): List<Long> = CoroutinesRoom.execute(__db, false, Callable {
        query(__db, query, false, null).use { cursor -> cursor.readRows { it.getLong(0) } }
    })

    override fun clearPairs() = execute("DELETE FROM special_orders")

    override fun clearStatuses() = execute("DELETE FROM special_orders")

    override fun clearOrders() = execute("DELETE FROM my_order")

    /**
     * Runs one statement in its own transaction on the writable database, after checking that the
     * call is not made from inside a suspending transaction.
     */
    private fun execute(sql: String, vararg args: Any?) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // execSQL binds args in order to the ? marks in sql.
            __db.openHelper.writableDatabase.execSQL(sql, args)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Used by the insert methods: the whole block runs under one transaction on Room's transaction
     * executor.
     */
    private suspend fun inTransaction(block: () -> Unit): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            block()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * A BigDecimal is stored as plain text, a Float is widened to Double and a Long is stored as
     * an integer. Anything else, Int and String included, is bound as its toString text.
     */
    private fun bindValue(statement: SupportSQLiteStatement, index: Int, value: Any?) = when (value) {
        null -> statement.bindNull(index)
        is BigDecimal -> statement.bindString(index, value.toPlainString())
        is Float -> statement.bindDouble(index, value.toDouble())
        is Long -> statement.bindLong(index, value)
        else -> statement.bindString(index, value.toString())
    }

    /**
     * A missing column (index -1) and a NULL value both give null.
     */
    private fun string(cursor: Cursor, column: String): String? =
        getColumnIndex(cursor, column).let { if (it == -1 || cursor.isNull(it)) null else cursor.getString(it) }

    /**
     * long and float expect the column to be present. The Android cursor reads a NULL value as 0.
     */
    private fun long(cursor: Cursor, column: String): Long = cursor.getLong(getColumnIndex(cursor, column))

    private fun float(cursor: Cursor, column: String): Float = cursor.getFloat(getColumnIndex(cursor, column))

    /**
     * Parses the stored text: null stays null, and text that is not a number throws.
     */
    private fun decimal(cursor: Cursor, column: String): BigDecimal? = string(cursor, column)?.let(::BigDecimal)

    /**
     * Every column marked !! must be non-null in the row, or the read throws NullPointerException.
     * is_buy counts as true only when it holds 1.
     */
    private fun readOrderDetail(cursor: Cursor): OrderDetail {
        val order = OrderEntity(
            BigInteger(string(cursor, "special_order_id")!!), long(cursor, "pair_id"), long(cursor, "is_buy") == 1L,
            long(cursor, "type_id"), long(cursor, "type_id_v2"), string(cursor, "type_id_v2_fa"), string(cursor, "type_id_v2_en"),
            string(cursor, "type")!!, string(cursor, "type_en")!!, decimal(cursor, "amount")!!, decimal(cursor, "amount_quote")!!,
            decimal(cursor, "filled_amount")!!, decimal(cursor, "total_amount_quote"), decimal(cursor, "average_price")!!,
            decimal(cursor, "order_price")!!, decimal(cursor, "stop_price"), decimal(cursor, "limit_price"),
            decimal(cursor, "stop_limit_price"), decimal(cursor, "total_payment")!!, decimal(cursor, "net_received"),
            decimal(cursor, "commission")!!, float(cursor, "commission_percentage"), long(cursor, "commission_currency_id"),
            long(cursor, "created_at"), string(cursor, "status_name")!!, long(cursor, "status_id"), float(cursor, "percent"),
        )
        // Blocks the reading thread until the pair lookup finishes; findPair gives null when the
        // pair is not stored.
        return OrderDetail(order, runBlocking { (__db as AppDatabase).pairDao.findPair(order.pairId) })
    }

    /**
     * statusTitle is optional: a query without that column yields a null title instead of failing.
     */
    private fun readOrderListItem(cursor: Cursor) = OrderListItem(
        OrderUpdateEntity(
            BigInteger.valueOf(long(cursor, "id")), long(cursor, "pairId"), long(cursor, "isBuy") == 1L, long(cursor, "typeId"),
            decimal(cursor, "amount")!!, decimal(cursor, "filledAmount")!!, float(cursor, "donePercentage"),
            decimal(cursor, "averagePrice")!!, decimal(cursor, "orderPrice")!!, decimal(cursor, "totalPayment")!!,
            decimal(cursor, "netReceived")!!, decimal(cursor, "commission")!!, float(cursor, "commissionPercentage"),
            long(cursor, "commissionCurrencyId"), long(cursor, "createdAt"), long(cursor, "statusId"), decimal(cursor, "totalAmount"),
        ),
        string(cursor, "statusTitle"),
    )
}
