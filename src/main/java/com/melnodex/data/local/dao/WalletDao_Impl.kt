/*
 * Maps wallet balances, deposits, withdrawals, transactions, gift cards, fees and search history
 * between entities and SQLite for WalletDao. Writes go through Room adapters or shared DELETE
 * statements, wrapped by the private transaction helper. Suspending writes reach that helper
 * through inTransaction on Room's coroutine path, and blocking ones call it directly after
 * assertNotSuspendingTransaction. Reads turn cursor rows into entities with read helpers that look
 * columns up by name and give null for an absent or NULL column. observe wraps a query as a Flow
 * that re-runs when any listed table changes. Decimals are stored as plain-string text.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.DepositItem
import com.melnodex.data.local.entities.DepositItemDetail
import com.melnodex.data.local.entities.GiftCard
import com.melnodex.data.local.entities.GiftCardTemplate
import com.melnodex.data.local.entities.ItemCurrency
import com.melnodex.data.local.entities.JibitEntity
import com.melnodex.data.local.entities.SearchHistoryEntity
import com.melnodex.data.local.entities.WithdrawalFeeEntity
import com.melnodex.data.local.entities.TransactionItem
import com.melnodex.data.local.entities.WalletItemDetail
import com.melnodex.data.local.entities.WalletItemEntity
import com.melnodex.data.local.entities.WalletItemName
import com.melnodex.data.local.entities.WalletItemShort
import com.melnodex.data.local.entities.WalletItemUpdate
import com.melnodex.data.local.entities.WalletItemUpsert
import com.melnodex.data.local.entities.WalletSummary
import com.melnodex.data.local.entities.WalletTransactionItem
import com.melnodex.data.local.entities.WithdrawItem
import com.melnodex.data.local.entities.WithdrawItemDetail
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Room's implementation of [WalletDao]. The inserts replace a stored row; [insertAll] keeps it
 * ([WalletDao.insertAllShort] then updates it); the summary, available and in-order writes insert
 * or update (upsert).
 */
class WalletDao_Impl(private val __db: RoomDatabase) : WalletDao() {

    /**
     * Replaces a conflicting stored wallet_item row; used by insert.
     */
    private val __insertionAdapterOfWalletItemEntity = walletItemInsertionAdapter("INSERT OR REPLACE")

    /**
     * Same columns, but a row that conflicts with a stored one is skipped and the stored row is
     * kept.
     */
    private val __insertionAdapterOfWalletItemEntity_1 = walletItemInsertionAdapter("INSERT OR IGNORE")

    private val __insertionAdapterOfDepositItem = object : EntityInsertionAdapter<DepositItem>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `deposit_item` (`id`,`txId`,`amount`,`address`,`confirm`,`createdAt`,`currencyId`,`link`,`networkId`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DepositItem) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.txId)
            // BigDecimal is stored as toPlainString text, so 1E+3 is written as 1000, never in
            // exponent form.
            statement.bindString(3, entity.amount.toPlainString())
            statement.bindString(4, entity.address)
            statement.bindLong(5, if (entity.confirm) 1L else 0L)
            statement.bindLong(6, entity.createdAt)
            statement.bindLong(7, entity.currencyId)
            entity.link?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            statement.bindLong(9, entity.networkId.toLong())
        }
    }

    private val __insertionAdapterOfWithdrawItem = object : EntityInsertionAdapter<WithdrawItem>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `withdraw_item` (`id`,`txId`,`amount`,`address`,`tag`,`canBeCanceled`,`isVerifiable`,`isCreated`,`createdAt`,`currencyId`,`statusId`,`link`,`networkId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The three flags are stored as 1 or 0, and a null txId, tag or link binds NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: WithdrawItem) {
            statement.bindLong(1, entity.id)
            entity.txId?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            statement.bindString(3, entity.amount.toPlainString())
            statement.bindString(4, entity.address)
            entity.tag?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, if (entity.canBeCanceled) 1L else 0L)
            statement.bindLong(7, if (entity.isVerifiable) 1L else 0L)
            statement.bindLong(8, if (entity.isCreated) 1L else 0L)
            statement.bindLong(9, entity.createdAt)
            statement.bindLong(10, entity.currencyId)
            statement.bindLong(11, entity.statusId.toLong())
            entity.link?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
            statement.bindLong(13, entity.networkId.toLong())
        }
    }

    private val __insertionAdapterOfTransactionItem = object : EntityInsertionAdapter<TransactionItem>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `transaction_item` (`id`,`change`,`balance`,`currencyId`,`typeId`,`createdAt`,`link`,`description`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TransactionItem) {
            statement.bindLong(1, entity.id)
            // change and balance go in as plain-string text, like the other amounts.
            statement.bindString(2, entity.change.toPlainString())
            statement.bindString(3, entity.balance.toPlainString())
            statement.bindLong(4, entity.currencyId)
            statement.bindLong(5, entity.typeId.toLong())
            statement.bindLong(6, entity.createdAt)
            entity.link?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            entity.description?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        }
    }

    private val __insertionAdapterOfGiftCard = object : EntityInsertionAdapter<GiftCard>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `gift_card` (`id`,`currency_id`,`amount`,`message`,`template`,`rials`,`issue_type`,`card_number`,`created_at`,`updated_at`,`user`,`receiver`,`security_strategy`,`pin`,`password`,`receiver_phone`,`entity_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fields bind by position; message, receiver, security_strategy, pin, password and
        // receiver_phone may be NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: GiftCard) {
            statement.bindString(1, entity.id)
            statement.bindLong(2, entity.currencyId)
            statement.bindString(3, entity.amount)
            entity.message?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindString(5, entity.template)
            statement.bindString(6, entity.rials)
            statement.bindString(7, entity.issueType)
            statement.bindString(8, entity.cardNumber)
            statement.bindLong(9, entity.createdAt)
            statement.bindLong(10, entity.updatedAt)
            statement.bindString(11, entity.user)
            entity.receiver?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
            entity.securityStrategy?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
            entity.pin?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
            entity.password?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
            entity.receiverPhone?.let { statement.bindString(16, it) } ?: statement.bindNull(16)
            statement.bindLong(17, entity.entityTypeId.toLong())
        }
    }

    /**
     * Uses only the template's id and deletes the gift_card row with that id; the template text
     * plays no part.
     */
    private val __deletionAdapterOfGiftCardTemplateAsGiftCard = object : EntityDeletionOrUpdateAdapter<GiftCardTemplate>(__db) {
        override fun createQuery(): String = "DELETE FROM `gift_card` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: GiftCardTemplate) {
            statement.bindString(1, entity.id)
        }
    }

    /**
     * Updates only available, for rows that match currencyId. A currency with no stored row is
     * skipped rather than inserted, and currencyId is set to the value it already has.
     */
    private val __updateAdapterOfWalletItemShortAsWalletItemEntity = object : EntityDeletionOrUpdateAdapter<WalletItemShort>(__db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `wallet_item` SET `currencyId` = ?,`available` = ? WHERE `currencyId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: WalletItemShort) {
            statement.bindLong(1, entity.currencyId)
            entity.available?.let { statement.bindString(2, it.toPlainString()) } ?: statement.bindNull(2)
            statement.bindLong(3, entity.currencyId)
        }
    }

    /**
     * Insert-then-update pair: Room's EntityUpsertionAdapter tries the INSERT and, when it fails
     * on a unique constraint, runs the UPDATE. That UPDATE changes only total and leaves available
     * and inOrder as they were.
     */
    private val __upsertionAdapterOfWalletSummaryAsWalletItemEntity = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<WalletSummary>(__db) {
            override fun createQuery(): String = "INSERT INTO `wallet_item` (`currencyId`,`total`) VALUES (?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: WalletSummary) {
                statement.bindLong(1, entity.currencyId)
                entity.total?.let { statement.bindString(2, it.toPlainString()) } ?: statement.bindNull(2)
            }
        },
        object : EntityDeletionOrUpdateAdapter<WalletSummary>(__db) {
            override fun createQuery(): String = "UPDATE `wallet_item` SET `currencyId` = ?,`total` = ? WHERE `currencyId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: WalletSummary) {
                statement.bindLong(1, entity.currencyId)
                entity.total?.let { statement.bindString(2, it.toPlainString()) } ?: statement.bindNull(2)
                statement.bindLong(3, entity.currencyId)
            }
        },
    )

    /**
     * Available amounts go to their own wallet_available table, matched by currencyId, not to
     * wallet_item.
     */
    private val __upsertionAdapterOfWalletItemUpdate = amountUpsertionAdapter<WalletItemUpdate>("wallet_available", "available", { it.currencyId }, { it.available })

    /**
     * In-order amounts likewise go to wallet_in_order through the same generic upsert.
     */
    private val __upsertionAdapterOfWalletItemUpsert = amountUpsertionAdapter<WalletItemUpsert>("wallet_in_order", "inOrder", { it.currencyId }, { it.inOrder })

    /**
     * Each deleteAll statement is a SharedSQLiteStatement, compiled once and reused through
     * acquire and release in executeShared.
     */
    private val __preparedStmtOfDeleteAllItems = deleteAll("wallet_item")

    private val __preparedStmtOfClearTransactions = deleteAll("transaction_item")

    private val __preparedStmtOfClearDeposits = deleteAll("deposit_item")

    private val __preparedStmtOfClearWithdraws = deleteAll("withdraw_item")

    private val __preparedStmtOfClearUserJibits = deleteAll("jibit")

    private val __preparedStmtOfClearSearchHistory = deleteAll("currency_search_history")

    /**
     * Keeps the 10 rows with the latest time and deletes the rest: with 12 rows the 2 oldest go,
     * and with 10 or fewer nothing does.
     */
    private val __preparedStmtOfTrimSearchHistory = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM currency_search_history WHERE id NOT IN (SELECT id FROM currency_search_history ORDER BY time DESC LIMIT 10)"
    }

    /**
     * Fees go to withdrawal_fee as fee, matched by currencyId.
     */
    private val __upsertionAdapterOfWithdrawalFeeEntity =
        amountUpsertionAdapter<WithdrawalFeeEntity>("withdrawal_fee", "fee", { it.currencyId }, { it.fee })

    private val __insertionAdapterOfJibitEntity = object : EntityInsertionAdapter<JibitEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `jibit` (`user_iban`,`registry_status`,`fail_reason`,`destination_iban`,`destination_deposit_number`,`pay_id`,`user_token`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: JibitEntity) {
            // The six nullable strings bind by list position, index 0 to parameter 1, so the list
            // order must match the column order; the non-null user token goes to parameter 7.
            listOf(entity.userIban, entity.registryStatus, entity.failReason, entity.destinationIban, entity.destinationDepositNumber, entity.payId)
                .forEachIndexed { index, value -> value?.let { statement.bindString(index + 1, it) } ?: statement.bindNull(index + 1) }
            statement.bindString(7, entity.userToken)
        }
    }

    private val __insertionAdapterOfSearchHistoryEntity = object : EntityInsertionAdapter<SearchHistoryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `currency_search_history` (`id`,`nameEn`,`nameFa`,`iconUrl`,`time`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SearchHistoryEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.nameEn)
            statement.bindString(3, entity.nameFa)
            statement.bindString(4, entity.iconUrl)
            statement.bindLong(5, entity.time)
        }
    }

    override fun clearWithdraws() {
        // Blocking writes check assertNotSuspendingTransaction first, then run on the caller's
        // thread inside transaction.
        __db.assertNotSuspendingTransaction()
        executeShared(__preparedStmtOfClearWithdraws)
    }

    /**
     * The caller builds the whole query. status is listed with transaction_item, so a change to
     * the joined titles also re-runs it.
     */
    override fun pageTransactions(query: SupportSQLiteQuery): PagingSource<Int, WalletTransactionItem> =
        QueryPagingSource(__db, query, arrayOf("transaction_item", "status")) { readAll(it, ::readTransaction) }

    override fun observeTransactions(query: SupportSQLiteQuery): Flow<List<WalletTransactionItem>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("transaction_item", "status"), Callable {
            // Each re-run opens a fresh cursor from the caller's query, and use closes it after
            // reading.
            query(__db, query, false, null).use { readAll(it, ::readTransaction) }
        })

    override fun observeWithdrawalFee(currencyId: Long): Flow<BigDecimal?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT fee FROM withdrawal_fee WHERE currencyId = ?", 1)
        _statement.bindLong(1, currencyId)
        // Emits null when the currency has no fee row or its fee is NULL.
        return observe(_statement, arrayOf("withdrawal_fee")) { firstDecimal(it) }
    }

    /**
     * The fee row is inserted, or updated in place when it conflicts with one already stored.
     */
    override suspend fun updateWithdrawalFee(model: WithdrawalFeeEntity): Unit =
        inTransaction { __upsertionAdapterOfWithdrawalFeeEntity.upsert(model) }

    override fun observeUserJibits(): Flow<List<JibitEntity>> =
        observe(RoomSQLiteQuery.acquire("SELECT * FROM jibit", 0), arrayOf("jibit")) { cursor ->
            readAll(cursor) {
                // user_token is the one required column here; a NULL or absent value throws.
                JibitEntity(
                    readString(it, "user_iban"), readString(it, "registry_status"), readString(it, "fail_reason"),
                    readString(it, "destination_iban"), readString(it, "destination_deposit_number"), readString(it, "pay_id"),
                    readString(it, "user_token")!!,
                )
            }
        }

    /**
     * Adds rows with INSERT OR REPLACE in one transaction; stored rows are not cleared first,
     * which is what clearUserJibits does.
     */
    override suspend fun insertUserJibits(models: List<JibitEntity>): Unit =
        inTransaction { __insertionAdapterOfJibitEntity.insert(models) }

    override fun clearUserJibits() {
        __db.assertNotSuspendingTransaction()
        executeShared(__preparedStmtOfClearUserJibits)
    }

    override fun observeSearchHistory(): Flow<List<SearchHistoryEntity>> =
        observe(RoomSQLiteQuery.acquire("SELECT * FROM currency_search_history ORDER BY time DESC", 0), arrayOf("currency_search_history")) { cursor ->
            readAll(cursor) {
                // Every column is required here, so a NULL or absent one throws
                // NullPointerException.
                SearchHistoryEntity(
                    readLong(it, "id")!!, readString(it, "nameEn")!!, readString(it, "nameFa")!!, readString(it, "iconUrl")!!,
                    readLong(it, "time")!!,
                )
            }
        }

    override suspend fun insertSearchHistory(model: SearchHistoryEntity): Unit =
        inTransaction { __insertionAdapterOfSearchHistoryEntity.insert(model) }

    override suspend fun trimSearchHistory(): Unit =
        CoroutinesRoom.execute(__db, true, Callable { executeShared(__preparedStmtOfTrimSearchHistory) })

    override suspend fun clearSearchHistory(): Unit =
        CoroutinesRoom.execute(__db, true, Callable { executeShared(__preparedStmtOfClearSearchHistory) })

    override suspend fun insert(model: WalletItemEntity): Unit = inTransaction { __insertionAdapterOfWalletItemEntity.insert(model) }

    override suspend fun insertAll(models: List<WalletItemEntity>): Unit =
        inTransaction { __insertionAdapterOfWalletItemEntity_1.insert(models) }

    override suspend fun insertDeposits(models: List<DepositItem>): Unit =
        inTransaction { __insertionAdapterOfDepositItem.insert(models) }

    override fun insertWithdraws(models: List<WithdrawItem>) {
        __db.assertNotSuspendingTransaction()
        transaction { __insertionAdapterOfWithdrawItem.insert(models) }
    }

    override suspend fun insertTransactions(models: List<TransactionItem>): Unit =
        inTransaction { __insertionAdapterOfTransactionItem.insert(models) }

    override fun insertWalletSummary(model: WalletSummary) {
        __db.assertNotSuspendingTransaction()
        transaction { __upsertionAdapterOfWalletSummaryAsWalletItemEntity.upsert(model) }
    }

    override suspend fun insertOrUpdate(model: WalletItemUpsert): Unit =
        inTransaction { __upsertionAdapterOfWalletItemUpsert.upsert(model) }

    override suspend fun updateItem(model: WalletItemUpdate): Unit =
        inTransaction { __upsertionAdapterOfWalletItemUpdate.upsert(model) }

    override fun deleteItem(model: GiftCardTemplate) {
        __db.assertNotSuspendingTransaction()
        transaction { __deletionAdapterOfGiftCardTemplateAsGiftCard.handle(model) }
    }

    override fun insertGiftCards(models: List<GiftCard>) {
        __db.assertNotSuspendingTransaction()
        transaction { __insertionAdapterOfGiftCard.insert(models) }
    }

    /**
     * handleMultiple runs the UPDATE once for each item; a currencyId with no stored row stays
     * absent.
     */
    override suspend fun updateAllShort(models: List<WalletItemShort>): Unit =
        inTransaction { __updateAdapterOfWalletItemShortAsWalletItemEntity.handleMultiple(models) }

    /**
     * Suspending counterpart of clearWalletSummary, using the same shared statement.
     */
    override suspend fun deleteAllItems(): Unit =
        CoroutinesRoom.execute(__db, true, Callable { executeShared(__preparedStmtOfDeleteAllItems) })

    override suspend fun clearTransactions(): Unit =
        CoroutinesRoom.execute(__db, true, Callable { executeShared(__preparedStmtOfClearTransactions) })

    /**
     * Blocking count; count gives 0 if the cursor has no row.
     */
    override fun countItems(): Int = count("SELECT COUNT(*) FROM wallet_item")

    /**
     * Uses the same statement as deleteAllItems, so it removes every wallet_item row, not only the
     * totals.
     */
    override fun clearWalletSummary() {
        __db.assertNotSuspendingTransaction()
        executeShared(__preparedStmtOfDeleteAllItems)
    }

    override fun countDeposits(): Int = count("SELECT COUNT(*) FROM deposit_item")

    override fun countWithdraws(): Int = count("SELECT COUNT(*) FROM withdraw_item")

    /**
     * One ? per id: ids [5, 9] give DELETE FROM deposit_item WHERE id IN (?,?), with 5 and 9 bound
     * to parameters 1 and 2.
     */
    override suspend fun deleteByIds(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        val _stmt = __db.compileStatement(
            "DELETE FROM deposit_item WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        )
        ids.forEachIndexed { index, id -> _stmt.bindLong(index + 1, id) }
        // use closes the compiled statement after the DELETE, including when the DELETE throws.
        _stmt.use { transaction { it.executeUpdateDelete() } }
        Unit
    })

    override fun clearDeposits() {
        __db.assertNotSuspendingTransaction()
        executeShared(__preparedStmtOfClearDeposits)
    }

    override fun observeAllItems(): Flow<List<GiftCard>> =
        observe(RoomSQLiteQuery.acquire("SELECT * FROM gift_card", 0), arrayOf("gift_card")) { readAll(it, ::readGiftCard) }

    override fun observeItemsByName(query: String?): Flow<List<WalletItemName>> {
        val _statement = RoomSQLiteQuery.acquire(WALLET_ITEM_SELECT_QUERY, 1)
        // The query argument fills the CASE placeholder and picks which name column becomes name;
        // it does not filter the wallet rows.
        bindNullable(_statement, 1, query)
        return observe(_statement, arrayOf("wallet_item", "currency")) { cursor ->
            readAll(cursor) { WalletItemName(readWalletItem(it), readCurrency(it), readString(it, "name")) }
        }
    }

    /**
     * Null when wallet_available has no row for the currency or its amount is NULL.
     */
    override fun observeAvailable(currencyId: Long): Flow<BigDecimal?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT available FROM wallet_available WHERE currencyId = ?", 1)
        _statement.bindLong(1, currencyId)
        return observe(_statement, arrayOf("wallet_available")) { firstDecimal(it) }
    }

    override fun observeDeposit(id: Long, languageId: String?): Flow<DepositItemDetail?> {
        // languageId goes to parameter 1 because the CASE placeholder in
        // DEPOSIT_SELECT_QUERY_WITH_NAME comes before the WHERE id placeholder.
        val _statement = RoomSQLiteQuery.acquire("$DEPOSIT_SELECT_QUERY_WITH_NAME WHERE item.id = ?", 2)
        bindNullable(_statement, 1, languageId)
        _statement.bindLong(2, id)
        // Null when no deposit has this id.
        return observe(_statement, arrayOf("deposit_item", "currency")) { readAll(it, ::readDepositDetail).firstOrNull() }
    }

    /**
     * The caller's query must return the deposit columns and, to get a currency, the c_ aliases;
     * without the aliases the currency is null.
     */
    override fun pageDeposits(query: SupportSQLiteQuery): PagingSource<Int, DepositItemDetail> =
        QueryPagingSource(__db, query, arrayOf("deposit_item", "currency")) { readAll(it, ::readDepositDetail) }

    override fun observeInOrder(currencyId: Long): Flow<BigDecimal?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT inOrder FROM wallet_in_order WHERE currencyId = ?", 1)
        _statement.bindLong(1, currencyId)
        return observe(_statement, arrayOf("wallet_in_order")) { firstDecimal(it) }
    }

    override suspend fun queryIds(query: SupportSQLiteQuery): List<Long> =
        CoroutinesRoom.execute(__db, false, Callable {
            // Reads column 0 of each row as a Long, so the caller's query must select the id
            // first.
            query(__db, query, false, null).use { cursor -> readAll(cursor) { it.getLong(0) } }
        })

    /**
     * Columns are read by position: 0 is id and 1 is template, as the SELECT lists them.
     */
    override fun observeGiftCardTemplates(): Flow<List<GiftCardTemplate>> =
        observe(RoomSQLiteQuery.acquire("SELECT id, template FROM gift_card", 0), arrayOf("gift_card")) { cursor ->
            readAll(cursor) { GiftCardTemplate(it.getString(0), it.getString(1)) }
        }

    /**
     * Listens to status too, since readWithdrawDetail reads statusTitle.
     */
    override fun observeWithdraws(query: SupportSQLiteQuery): Flow<List<WithdrawItemDetail>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("withdraw_item", "status", "currency"), Callable {
            query(__db, query, false, null).use { readAll(it, ::readWithdrawDetail) }
        })

    override fun pageWithdraws(query: SupportSQLiteQuery): PagingSource<Int, WithdrawItemDetail> =
        QueryPagingSource(__db, query, arrayOf("withdraw_item", "status", "currency")) { readAll(it, ::readWithdrawDetail) }

    override fun observeItemDetail(id: Long, languageId: String?): Flow<WalletItemDetail?> {
        val _statement = RoomSQLiteQuery.acquire("$WALLET_ITEM_SELECT_QUERY_WITH_CURRENCY_AND_GLOBAL WHERE item.currencyId = ?", 2)
        bindNullable(_statement, 1, languageId)
        _statement.bindLong(2, id)
        // Also listens to global_currency_list_part, pair and wallet_in_order, because the query
        // joins them for global_id, rial_price and item_in_order.
        return observe(_statement, arrayOf("wallet_item", "currency", "global_currency_list_part", "pair", "wallet_in_order")) { cursor ->
            readAll(cursor) {
                // Only the first row is kept; if no wallet_item exists for this currency, the
                // result is null.
                WalletItemDetail(
                    readWalletItem(it), readCurrency(it), readString(it, "name"), readLong(it, "global_id"),
                    readDecimal(it, "rial_price"), readDecimal(it, "item_in_order"),
                )
            }.firstOrNull()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeTransaction(id: Long, languageId: String?): Flow<WalletTransactionItem> {
        val _statement = RoomSQLiteQuery.acquire("$TRANSACTION_SELECT_QUERY WHERE item.id = ?", 2)
        bindNullable(_statement, 1, languageId)
        _statement.bindLong(2, id)
        // filterNotNull drops the nulls produced while no transaction has this id, so collectors
        // wait instead of receiving null.
        return observe(_statement, arrayOf("transaction_item", "status")) {
            readAll(it, ::readTransaction).firstOrNull()
        }.filterNotNull()
    }

    /**
     * The language is the only argument, and it fills the status join's lang placeholder.
     */
    override fun pageTransactions(languageId: String?): PagingSource<Int, WalletTransactionItem> =
        QueryPagingSource(
            __db,
            SimpleSQLiteQuery("$TRANSACTION_SELECT_QUERY ORDER BY createdAt DESC", arrayOf(languageId)),
            arrayOf("transaction_item", "status"),
        ) { readAll(it, ::readTransaction) }

    /**
     * languageId comes before currencyId because the join's lang placeholder comes before the
     * WHERE placeholder in the SQL.
     */
    override fun pageTransactions(currencyId: Long, languageId: String?): PagingSource<Int, WalletTransactionItem> =
        QueryPagingSource(
            __db,
            SimpleSQLiteQuery("$TRANSACTION_SELECT_QUERY WHERE item.currencyId = ? ORDER BY createdAt DESC", arrayOf(languageId, currencyId)),
            arrayOf("transaction_item", "status"),
        ) { readAll(it, ::readTransaction) }

    override fun observeSummary(currencyId: Long): Flow<WalletSummary?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT currencyId, total FROM wallet_item WHERE currencyId = ?", 1)
        _statement.bindLong(1, currencyId)
        // Reads by position, 0 as currencyId and 1 as total; no row gives null, and a NULL total
        // gives a summary whose total is null.
        return observe(_statement, arrayOf("wallet_item")) { cursor ->
            if (cursor.moveToFirst()) WalletSummary(cursor.getLong(0), if (cursor.isNull(1)) null else BigDecimal(cursor.getString(1))) else null
        }
    }

    /**
     * Builds the wallet_item adapter with the given conflict verb, so insert and insertAll share
     * one binding and differ only in REPLACE versus IGNORE.
     */
    private fun walletItemInsertionAdapter(verb: String) = object : EntityInsertionAdapter<WalletItemEntity>(__db) {
        override fun createQuery(): String =
            "$verb INTO `wallet_item` (`currencyId`,`total`,`available`,`inOrder`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WalletItemEntity) {
            statement.bindLong(1, entity.currencyId)
            entity.total?.let { statement.bindString(2, it.toPlainString()) } ?: statement.bindNull(2)
            entity.available?.let { statement.bindString(3, it.toPlainString()) } ?: statement.bindNull(3)
            entity.inOrder?.let { statement.bindString(4, it.toPlainString()) } ?: statement.bindNull(4)
        }
    }

    /**
     * Builds an upsert for a table of currencyId plus one amount column. The update reuses
     * parameters 1 and 2 and binds the key again at 3 for its WHERE. For example, currency 7 with
     * 2.5 into wallet_available runs INSERT (7, '2.5'); on a conflict it runs SET currencyId = 7,
     * available = '2.5' WHERE currencyId = 7.
     */
    private fun <T> amountUpsertionAdapter(
        table: String,
        column: String,
        key: (T) -> Long,
        amount: (T) -> BigDecimal?,
    ): EntityUpsertionAdapter<T> {
        fun bindAmount(statement: SupportSQLiteStatement, entity: T) {
            statement.bindLong(1, key(entity))
            amount(entity)?.let { statement.bindString(2, it.toPlainString()) } ?: statement.bindNull(2)
        }
        return EntityUpsertionAdapter(
            object : EntityInsertionAdapter<T>(__db) {
                override fun createQuery(): String = "INSERT INTO `$table` (`currencyId`,`$column`) VALUES (?,?)"
                override fun bind(statement: SupportSQLiteStatement, entity: T) = bindAmount(statement, entity)
            },
            object : EntityDeletionOrUpdateAdapter<T>(__db) {
                override fun createQuery(): String = "UPDATE `$table` SET `currencyId` = ?,`$column` = ? WHERE `currencyId` = ?"
                override fun bind(statement: SupportSQLiteStatement, entity: T) {
                    bindAmount(statement, entity)
                    statement.bindLong(3, key(entity))
                }
            },
        )
    }

    private fun deleteAll(table: String) = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM $table"
    }

    /**
     * Runs the block through Room's coroutine execute with the transaction flag set, then inside
     * the explicit transaction helper.
     */
    private suspend fun inTransaction(block: () -> Unit): Unit =
        CoroutinesRoom.execute(__db, true, Callable { transaction(block) })

    /**
     * setTransactionSuccessful is reached only when block returns, so a throw makes endTransaction
     * roll back; the block's result is passed out.
     */
    private fun <T> transaction(block: () -> T): T {
        __db.beginTransaction()
        try {
            val result = block()
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The statement is released back to its SharedSQLiteStatement in finally, so a failed DELETE
     * still frees it for the next caller.
     */
    private fun executeShared(shared: SharedSQLiteStatement) {
        val _stmt = shared.acquire()
        try {
            transaction { _stmt.executeUpdateDelete() }
        } finally {
            shared.release(_stmt)
        }
    }

    /**
     * Checks for a suspending transaction, queries, and releases the pooled statement even when
     * the query throws; an empty cursor counts as 0.
     */
    private fun count(sql: String): Int {
        val _statement = RoomSQLiteQuery.acquire(sql, 0)
        __db.assertNotSuspendingTransaction()
        try {
            return query(__db, _statement, false, null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        } finally {
            _statement.release()
        }
    }

    /**
     * The common shape of every observed read. The flow re-runs the statement whenever any table
     * in tables changes, so the statement is released only when the callable is garbage collected.
     */
    private fun <T> observe(_statement: RoomSQLiteQuery, tables: Array<String>, read: (Cursor) -> T): Flow<T> =
        CoroutinesRoom.createFlow(__db, false, tables, object : Callable<T> {
            // use closes each cursor after read, so read must copy out everything it needs.
            override fun call(): T = query(__db, _statement, false, null).use(read)

            protected fun finalize() {
                _statement.release()
            }
        })

    /**
     * A null value binds SQL NULL, which the language CASE treats as not 'en'.
     */
    private fun bindNullable(_statement: RoomSQLiteQuery, index: Int, value: String?) {
        if (value == null) _statement.bindNull(index) else _statement.bindString(index, value)
    }

    /**
     * Parses the text in column 0 of the first row as BigDecimal; no row or a NULL cell gives
     * null.
     */
    private fun firstDecimal(cursor: Cursor): BigDecimal? =
        if (cursor.moveToFirst() && !cursor.isNull(0)) BigDecimal(cursor.getString(0)) else null

    /**
     * Walks from the cursor's current position to the end, so it reads every row only on a cursor
     * still before its first row.
     */
    private fun <T> readAll(cursor: Cursor, read: (Cursor) -> T): List<T> {
        val _result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) _result.add(read(cursor))
        return _result
    }

    /**
     * getColumnIndex returns -1 for a column the query did not select. That case and NULL both
     * give null, so one reader serves queries with different column sets.
     */
    private fun readString(cursor: Cursor, column: String): String? =
        getColumnIndex(cursor, column).let { if (it == -1 || cursor.isNull(it)) null else cursor.getString(it) }

    private fun readLong(cursor: Cursor, column: String): Long? =
        getColumnIndex(cursor, column).let { if (it == -1 || cursor.isNull(it)) null else cursor.getLong(it) }

    /**
     * Stored text such as 12.50 becomes BigDecimal 12.50 with its scale kept.
     */
    private fun readDecimal(cursor: Cursor, column: String): BigDecimal? = readString(cursor, column)?.let(::BigDecimal)

    /**
     * Only currencyId is required; the three amounts stay null when NULL or absent.
     */
    private fun readWalletItem(cursor: Cursor) = WalletItemEntity(
        readLong(cursor, "currencyId")!!,
        readDecimal(cursor, "total"),
        readDecimal(cursor, "available"),
        readDecimal(cursor, "inOrder"),
    )

    /** The joined currency, or null when the row has none (no `id` from the join). */
    private fun readCurrency(cursor: Cursor): CurrencyEntity? {
        val id = readLong(cursor, "id") ?: return null
        // symbol and show_precision must be present once a currency id is. crypto_box maps 0 to
        // false, any other value to true, and NULL to null.
        return CurrencyEntity(
            id,
            readString(cursor, "name_en"),
            readString(cursor, "name_fa"),
            readString(cursor, "symbol")!!,
            readLong(cursor, "show_precision")!!.toInt(),
            readString(cursor, "icon_url"),
            readString(cursor, "color"),
            readString(cursor, "international_price"),
            readString(cursor, "withdraw_fee"),
            readLong(cursor, "rial_related_pair"),
            readLong(cursor, "crypto_box")?.let { it != 0L },
        )
    }

    /** The `c_` currency columns, or null when the join found no currency. */
    private fun readItemCurrency(cursor: Cursor): ItemCurrency? {
        // These columns exist only in queries that alias them with c_, as
        // DEPOSIT_SELECT_QUERY_WITH_NAME does; a query without c_id gives null here instead of
        // throwing.
        val id = readLong(cursor, "c_id") ?: return null
        return ItemCurrency(
            id,
            readString(cursor, "c_symbol")!!,
            readLong(cursor, "c_show_precision")!!.toInt(),
            readString(cursor, "c_icon_url"),
            readLong(cursor, "c_rial_related_pair"),
        )
    }

    /**
     * Required deposit fields use !!, so a deposit query must select them; the currency comes from
     * the c_ columns.
     */
    private fun readDepositDetail(cursor: Cursor) = DepositItemDetail(
        DepositItem(
            readLong(cursor, "id")!!,
            readString(cursor, "txId")!!,
            readDecimal(cursor, "amount")!!,
            readString(cursor, "address")!!,
            readLong(cursor, "confirm") != 0L,
            readLong(cursor, "createdAt")!!,
            readLong(cursor, "currencyId")!!,
            readString(cursor, "link"),
            readLong(cursor, "networkId")!!.toInt(),
        ),
        readItemCurrency(cursor),
    )

    /**
     * statusTitle stays null if the caller's query does not select it.
     */
    private fun readWithdrawDetail(cursor: Cursor) = WithdrawItemDetail(
        WithdrawItem(
            readLong(cursor, "id")!!,
            readString(cursor, "txId"),
            readDecimal(cursor, "amount")!!,
            readString(cursor, "address")!!,
            readString(cursor, "tag"),
            readLong(cursor, "canBeCanceled") != 0L,
            readLong(cursor, "isVerifiable") != 0L,
            readLong(cursor, "isCreated") != 0L,
            readLong(cursor, "createdAt")!!,
            readLong(cursor, "currencyId")!!,
            readLong(cursor, "statusId")!!.toInt(),
            readString(cursor, "link"),
            readLong(cursor, "networkId")!!.toInt(),
        ),
        readString(cursor, "statusTitle"),
        readItemCurrency(cursor),
    )

    /**
     * typeTitle is null when the status join found no row for the language.
     */
    private fun readTransaction(cursor: Cursor) = WalletTransactionItem(
        TransactionItem(
            readLong(cursor, "id")!!,
            readDecimal(cursor, "change")!!,
            readDecimal(cursor, "balance")!!,
            readLong(cursor, "currencyId")!!,
            readLong(cursor, "typeId")!!.toInt(),
            readLong(cursor, "createdAt")!!,
            readString(cursor, "link"),
            readString(cursor, "description"),
        ),
        readString(cursor, "typeTitle"),
    )

    /**
     * Gift card columns use snake_case names, unlike the camelCase deposit and transaction
     * columns.
     */
    private fun readGiftCard(cursor: Cursor) = GiftCard(
        readString(cursor, "id")!!,
        readLong(cursor, "currency_id")!!,
        readString(cursor, "amount")!!,
        readString(cursor, "message"),
        readString(cursor, "template")!!,
        readString(cursor, "rials")!!,
        readString(cursor, "issue_type")!!,
        readString(cursor, "card_number")!!,
        readLong(cursor, "created_at")!!,
        readLong(cursor, "updated_at")!!,
        readString(cursor, "user")!!,
        readString(cursor, "receiver"),
        readString(cursor, "security_strategy"),
        readString(cursor, "pin"),
        readString(cursor, "password"),
        readString(cursor, "receiver_phone"),
        readLong(cursor, "entity_type_id")!!.toInt(),
    )


    private companion object {
        // The CASE picks the name language from the first placeholder: 'en' picks name_en, and any
        // other value, NULL included, picks name_fa. The outer SELECT takes only the c_ aliased
        // currency columns.
        const val DEPOSIT_SELECT_QUERY_WITH_NAME =
            "SELECT item.*, c.id AS c_id, c.symbol AS c_symbol, c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.rial_related_pair AS c_rial_related_pair FROM deposit_item AS item" +
                "  LEFT JOIN (SELECT c.*, (CASE WHEN ? = 'en' THEN c.name_en ELSE c.name_fa END) name FROM currency AS c) AS c ON item.currencyId = c.id"

        // The title comes from the status row that matches the type id, the bound language and
        // type 4. With no match, typeTitle is NULL and the transaction row still appears.
        const val TRANSACTION_SELECT_QUERY =
            "SELECT item.*, type.title AS 'typeTitle' FROM transaction_item AS item LEFT JOIN status AS type ON item.typeId = type.id AND type.lang = ? AND type.type = 4"

        // Selects all wallet_item columns and the joined currency columns, including the computed
        // name; a wallet row with no currency match still appears, with NULL currency columns.
        const val WALLET_ITEM_SELECT_QUERY = "SELECT item.*, cn.* FROM wallet_item AS item" +
            " LEFT JOIN (SELECT c.*, (CASE WHEN ? = 'en' THEN c.name_en ELSE c.name_fa END) name FROM currency AS c) AS cn" +
            " ON cn.id = item.currencyId"

        // Extends the wallet query with the global list id, the buy price of the pair whose base
        // is the wallet currency and whose quote id is 2, and the in-order amount. Several
        // matching global or pair rows would repeat the wallet row.
        const val WALLET_ITEM_SELECT_QUERY_WITH_CURRENCY_AND_GLOBAL =
            "SELECT item.*, cn.*, global.id AS global_id, p.buy as rial_price, a.inOrder as item_in_order FROM wallet_item AS item" +
                " LEFT JOIN (SELECT c.*, (CASE WHEN ? = 'en' THEN c.name_en ELSE c.name_fa END) name FROM currency AS c) AS cn" +
                " ON cn.id = item.currencyId" +
                " LEFT JOIN global_currency_list_part AS global" +
                " ON global.currency_id = cn.id" +
                " LEFT JOIN pair as p ON p.baseId = item.currencyId AND p.quoteId = 2" +
                " LEFT JOIN wallet_in_order as a on a.currencyId = item.currencyId"
    }
}
