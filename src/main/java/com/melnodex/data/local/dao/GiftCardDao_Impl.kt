/*
 * Stores gift cards in gift_card and pages them back for GiftCardDao. One insertion adapter writes
 * all seventeen columns by position with INSERT OR REPLACE. read turns a cursor row back into a
 * GiftCard by column name, so the two lists of fields must stay in step. Paging filters on
 * entity_type_id and orders by created_at.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.GiftCard

/** Room's implementation of [GiftCardDao]. */
class GiftCardDao_Impl(private val __db: RoomDatabase) : GiftCardDao {

    /**
     * Message, receiver, security strategy, pin, password and receiver phone go through text, so a
     * null becomes SQL NULL; every other field is bound as non-null.
     */
    private val __insertionAdapterOfGiftCard = object : EntityInsertionAdapter<GiftCard>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `gift_card` (`id`,`currency_id`,`amount`,`message`,`template`,`rials`,`issue_type`,`card_number`,`created_at`,`updated_at`,`user`,`receiver`,`security_strategy`,`pin`,`password`,`receiver_phone`,`entity_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GiftCard) {
            fun text(index: Int, value: String?) = value?.let { statement.bindString(index, it) } ?: statement.bindNull(index)
            statement.bindString(1, entity.id)
            statement.bindLong(2, entity.currencyId)
            statement.bindString(3, entity.amount)
            text(4, entity.message)
            statement.bindString(5, entity.template)
            statement.bindString(6, entity.rials)
            statement.bindString(7, entity.issueType)
            statement.bindString(8, entity.cardNumber)
            statement.bindLong(9, entity.createdAt)
            statement.bindLong(10, entity.updatedAt)
            statement.bindString(11, entity.user)
            text(12, entity.receiver)
            text(13, entity.securityStrategy)
            text(14, entity.pin)
            text(15, entity.password)
            text(16, entity.receiverPhone)
            statement.bindLong(17, entity.entityTypeId.toLong())
        }
    }

    /**
     * typeId is the only bound argument. Within a type the newest created_at comes first, and rows
     * with equal created_at have no set order. gift_card is passed as the one table this source
     * reads.
     */
    override fun getGiftCards(typeId: Int): PagingSource<Int, GiftCard> = QueryPagingSource(
        __db, SimpleSQLiteQuery("SELECT * FROM gift_card WHERE entity_type_id = ? ORDER BY created_at DESC", arrayOf(typeId)),
        arrayOf("gift_card"),
    ) { it.readRows(::read) }

    /**
     * Suspends and commits the whole batch in one transaction, so either all cards are stored or
     * none.
     */
    override suspend fun insertGiftCards(cards: List<GiftCard>) = __db.withTransaction { __insertionAdapterOfGiftCard.insert(cards) }

    /**
     * Blocking counterpart that runs on the calling thread; Room rejects transactions on the main
     * thread unless the database allows it, so callers must stay off it.
     */
    override fun insertGiftCard(card: GiftCard) = __db.runInTransaction { __insertionAdapterOfGiftCard.insert(card) }

    /**
     * Columns are found by name, so their order in the table does not matter. A missing column
     * throws IllegalArgumentException, and a NULL in a non-null field such as card_number throws
     * at the !! operator.
     */
    private fun read(c: Cursor): GiftCard {
        fun text(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun number(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        return GiftCard(
            text("id")!!, number("currency_id"), text("amount")!!, text("message"), text("template")!!, text("rials")!!,
            text("issue_type")!!, text("card_number")!!, number("created_at"), number("updated_at"), text("user")!!,
            text("receiver"), text("security_strategy"), text("pin"), text("password"), text("receiver_phone"),
            number("entity_type_id").toInt(),
        )
    }
}
