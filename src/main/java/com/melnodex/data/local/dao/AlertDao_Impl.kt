/*
 * Implements AlertDao with raw SQL: each write compiles a statement inside withTransaction. getAll
 * reads the alerts, then fetches their base and quote currencies through readCurrencies and pairs
 * each alert with them. Prices are stored as plain decimal text and parsed back into BigDecimal.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.melnodex.data.local.entities.AlertWithCurrencies
import com.melnodex.data.local.entities.PairsLocalAlertEntity
import com.melnodex.data.local.entities.PriceAlertEntity
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [AlertDao]. */
class AlertDao_Impl(private val __db: RoomDatabase) : AlertDao {

    override fun getAll(): Flow<List<AlertWithCurrencies>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM price_alert ORDER BY id DESC", 0)
        // Also watches currency, so a change to a currency row makes the alerts emit again.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("price_alert", "currency"), object : Callable<List<AlertWithCurrencies>> {
            override fun call(): List<AlertWithCurrencies> {
                val alerts = query(__db, _statement, false, null).use(::readAlerts)
                // Collects the ids of both sides into a set so each currency is looked up once:
                // alerts with (base, quote) of (1, 2) and (1, 3) ask for {1, 2, 3}.
                val currencies = readCurrencies(__db, alerts.flatMap { listOf(it.baseId, it.quoteId) }.toSet())
                // An id with no currency found gives null on that side.
                return alerts.map { AlertWithCurrencies(it, currencies[it.baseId], currencies[it.quoteId]) }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun clearAlerts() = __db.withTransaction {
        __db.compileStatement("DELETE FROM price_alert").use { it.executeUpdateDelete() }
        // Makes the function return Unit instead of the delete count.
        Unit
    }

    override suspend fun insertAlerts(alerts: List<PriceAlertEntity>) = __db.withTransaction {
        // One compiled statement is rebound and run for each alert, all in one transaction.
        __db.compileStatement("INSERT OR REPLACE INTO price_alert (id, pair_id, base_id, quote_id, price) VALUES (?,?,?,?,?)").use {
            alerts.forEach { alert ->
                it.bindLong(1, alert.id)
                it.bindLong(2, alert.pairId)
                it.bindLong(3, alert.baseId)
                it.bindLong(4, alert.quoteId)
                // toPlainString avoids exponent form, so 1E+3 is stored as "1000" and reads back
                // as an equal BigDecimal.
                it.bindString(5, alert.price.toPlainString())
                it.executeInsert()
            }
        }
    }

    override fun observePairAlert(pairId: Long): Flow<Boolean?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT status FROM pairs_local_alert WHERE id = ?", 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("pairs_local_alert"), object : Callable<Boolean?> {
            override fun call(): Boolean? = query(__db, _statement, false, null).use {
                // Gives null when the pair has no row; a nonzero status reads as true.
                if (it.moveToFirst()) it.getInt(0) != 0 else null
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertPairAlert(alert: PairsLocalAlertEntity) = __db.withTransaction {
        __db.compileStatement("INSERT OR REPLACE INTO pairs_local_alert (id, status, retry) VALUES (?,?,?)").use {
            it.bindLong(1, alert.pairId)
            // isOpen is stored as 1 or 0.
            it.bindLong(2, if (alert.isOpen) 1L else 0L)
            it.bindLong(3, alert.retry.toLong())
            it.executeInsert()
        }
        Unit
    }

    override suspend fun deleteAlertByPair(pairId: Long) = __db.withTransaction {
        __db.compileStatement("DELETE FROM pairs_local_alert WHERE id = ?").use {
            it.bindLong(1, pairId)
            it.executeUpdateDelete()
        }
        Unit
    }

    /**
     * Reads every remaining row; getColumnIndexOrThrow throws if a column is missing.
     */
    private fun readAlerts(_cursor: Cursor): List<PriceAlertEntity> {
        val _result = ArrayList<PriceAlertEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                PriceAlertEntity(
                    id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                    pairId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "pair_id")),
                    baseId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "base_id")),
                    quoteId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "quote_id")),
                    price = BigDecimal(_cursor.getString(getColumnIndexOrThrow(_cursor, "price"))),
                )
            )
        }
        return _result
    }
}
