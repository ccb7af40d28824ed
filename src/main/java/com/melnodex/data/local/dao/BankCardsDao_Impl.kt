/*
 * Implements BankCardsDao on Room. Cards are listed as a flow, newest first, and the whole set is
 * replaced in one transaction. Rows are read back by column name, with nullable columns mapped to
 * null.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.BankCardEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [BankCardsDao]. */
class BankCardsDao_Impl(private val __db: RoomDatabase) : BankCardsDao {

    private val __insertionAdapterOfBankCardEntity = object : EntityInsertionAdapter<BankCardEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `bank_card` (`id`,`bankName`,`sheba`,`cardNumber`,`cardStatus`,`shebaStatus`,`type`,`createdAt`,`status`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: BankCardEntity) {
            statement.bindLong(1, entity.id)
            // Positions 2 to 4 take the bank name, sheba and card number, and each is bound as
            // NULL when null.
            listOf(entity.bankName, entity.sheba, entity.cardNumber).forEachIndexed { i, value ->
                value?.let { statement.bindString(2 + i, it) } ?: statement.bindNull(2 + i)
            }
            statement.bindLong(5, entity.cardStatus.toLong())
            entity.shebaStatus?.let { statement.bindLong(6, it.toLong()) } ?: statement.bindNull(6)
            entity.type?.let { statement.bindLong(7, it.toLong()) } ?: statement.bindNull(7)
            statement.bindLong(8, entity.createdAt)
            statement.bindLong(9, entity.status.toLong())
        }
    }

    override fun getAll(): Flow<List<BankCardEntity>> {
        // Newest first by createdAt.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_card ORDER BY createdAt DESC", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("bank_card"), object : Callable<List<BankCardEntity>> {
            // Each run reads the cursor to the end and closes it.
            override fun call(): List<BankCardEntity> = query(__db, statement, false, null).use(::read)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    override suspend fun insertAll(cards: List<BankCardEntity>) = __db.withTransaction {
        // Deleting and inserting in one transaction means a failed insert rolls the delete back;
        // cards missing from the new list are dropped.
        __db.compileStatement("DELETE FROM bank_card").use { it.executeUpdateDelete() }
        // If an id repeats within cards, INSERT OR REPLACE keeps the last one.
        __insertionAdapterOfBankCardEntity.insert(cards)
    }

    override suspend fun deleteById(id: Long) = __db.withTransaction {
        __db.compileStatement("DELETE FROM bank_card WHERE id = ?").use {
            it.bindLong(1, id)
            it.executeUpdateDelete()
        }
        Unit
    }

    /**
     * The sequence ends when moveToNext fails. A NULL cardStatus or status reads as 0, while the
     * other nullable columns stay null.
     */
    private fun read(c: Cursor): List<BankCardEntity> = generateSequence {
        fun text(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun number(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getInt(it) }
        if (!c.moveToNext()) null else BankCardEntity(
            c.getLong(c.getColumnIndexOrThrow("id")), text("bankName"), text("sheba"), text("cardNumber"),
            number("cardStatus") ?: 0, number("shebaStatus"), number("type"),
            c.getLong(c.getColumnIndexOrThrow("createdAt")), number("status") ?: 0,
        )
    }.toList()
}
