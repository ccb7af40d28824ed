/*
 * Stores and reads wallet data: balances per currency, deposits, withdrawals, transactions, gift
 * cards, withdrawal fees, search history and user jibits. Most reads come from abstract methods
 * that take a SupportSQLiteQuery. The concrete helpers build that SQL from the companion's
 * fragments plus a WHERE clause, then pass the arguments in positional order. The withdrawal and
 * transaction fragments contain a :languageId placeholder, so every helper binds the language as
 * its first argument. upsertAll and insertAllShort are write sequences in which order matters: the
 * old page is deleted before the insert, and rows are inserted before the update.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.melnodex.data.local.entities.DepositItem
import com.melnodex.data.local.entities.DepositItemDetail
import com.melnodex.data.local.entities.GiftCard
import com.melnodex.data.local.entities.GiftCardTemplate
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

abstract class WalletDao {
    abstract suspend fun insert(model: WalletItemEntity)

    abstract suspend fun insertAll(models: List<WalletItemEntity>)

    abstract suspend fun insertDeposits(models: List<DepositItem>)

    abstract fun insertWithdraws(models: List<WithdrawItem>)

    abstract suspend fun insertTransactions(models: List<TransactionItem>)

    abstract fun insertWalletSummary(model: WalletSummary)

    abstract suspend fun insertOrUpdate(model: WalletItemUpsert)

    abstract suspend fun updateItem(model: WalletItemUpdate)

    abstract fun deleteItem(model: GiftCardTemplate)

    abstract fun insertGiftCards(models: List<GiftCard>)

    abstract suspend fun updateAllShort(models: List<WalletItemShort>)

    abstract suspend fun deleteAllItems()

    abstract suspend fun clearTransactions()

    abstract fun countItems(): Int

    abstract fun clearWalletSummary()

    abstract fun countDeposits(): Int

    abstract fun countWithdraws(): Int

    abstract suspend fun deleteByIds(ids: List<Long>)

    abstract fun clearDeposits()

    abstract fun observeAllItems(): Flow<List<GiftCard>>

    abstract fun observeItemsByName(query: String?): Flow<List<WalletItemName>>

    abstract fun observeAvailable(currencyId: Long): Flow<BigDecimal?>

    abstract fun observeDeposit(id: Long, languageId: String?): Flow<DepositItemDetail?>

    abstract fun pageDeposits(query: SupportSQLiteQuery): PagingSource<Int, DepositItemDetail>

    abstract fun observeInOrder(currencyId: Long): Flow<BigDecimal?>

    /**
     * Takes built SQL whose first column is an id; upsertAll catches whatever it throws.
     */
    @Throws(Exception::class)
    abstract suspend fun queryIds(query: SupportSQLiteQuery): List<Long>

    abstract fun observeGiftCardTemplates(): Flow<List<GiftCardTemplate>>

    abstract fun observeWithdraws(query: SupportSQLiteQuery): Flow<List<WithdrawItemDetail>>

    abstract fun pageWithdraws(query: SupportSQLiteQuery): PagingSource<Int, WithdrawItemDetail>

    abstract fun observeItemDetail(id: Long, languageId: String?): Flow<WalletItemDetail?>

    abstract fun observeTransaction(id: Long, languageId: String?): Flow<WalletTransactionItem>

    /**
     * Three pageTransactions overloads exist: by language, by currency and language, or by a raw
     * query.
     */
    abstract fun pageTransactions(languageId: String?): PagingSource<Int, WalletTransactionItem>

    abstract fun pageTransactions(currencyId: Long, languageId: String?): PagingSource<Int, WalletTransactionItem>

    abstract fun observeSummary(currencyId: Long): Flow<WalletSummary?>

    abstract fun clearWithdraws()

    abstract fun pageTransactions(query: SupportSQLiteQuery): PagingSource<Int, WalletTransactionItem>

    abstract fun observeTransactions(query: SupportSQLiteQuery): Flow<List<WalletTransactionItem>>

    abstract fun observeWithdrawalFee(currencyId: Long): Flow<BigDecimal?>

    abstract suspend fun updateWithdrawalFee(model: WithdrawalFeeEntity)

    abstract fun observeUserJibits(): Flow<List<JibitEntity>>

    abstract suspend fun insertUserJibits(models: List<JibitEntity>)

    abstract fun clearUserJibits()

    /** The searched coins, newest first. */
    abstract fun observeSearchHistory(): Flow<List<SearchHistoryEntity>>

    abstract suspend fun insertSearchHistory(model: SearchHistoryEntity)

    /** Keeps only the newest searched coins. */
    abstract suspend fun trimSearchHistory()

    abstract suspend fun clearSearchHistory()

    /** The withdrawals of [currencyId] (all of them when null), newest first. */
    open fun pageWithdraws(currencyId: Long?, languageId: String): PagingSource<Int, WithdrawItemDetail> =
        pageWithdraws(
            SimpleSQLiteQuery(
                "$WITHDRAW_SELECT_QUERY_NO_NAME WHERE ? IS NULL OR item.currencyId = ? ORDER BY createdAt DESC",
                arrayOf(languageId, currencyId, currencyId),
            ),
        )

    /**
     * The arguments fill :languageId in the status join and then the id placeholder. The result is
     * null when no withdrawal has that id.
     */
    open fun observeWithdraw(id: Long, languageId: String): Flow<WithdrawItemDetail?> =
        observeWithdraws(SimpleSQLiteQuery("$WITHDRAW_SELECT_QUERY_NO_NAME WHERE item.id = ?", arrayOf(languageId, id)))
            .map { it.firstOrNull() }

    /** The transactions of [typeIds] in [currencyIds] (any, when empty), newest first. */
    open fun observeTransactions(typeIds: List<Int>, currencyIds: List<Long>, languageId: String): Flow<List<WalletTransactionItem>> =
        observeTransactions(
            SimpleSQLiteQuery(
                TRANSACTION_SELECT_QUERY +
                    (if (typeIds.isEmpty()) " WHERE 1" else " WHERE item.typeId IN (${typeIds.joinToString { "?" }})") +
                    (if (currencyIds.isEmpty()) "" else " AND item.currencyId IN (${currencyIds.joinToString { "?" }})") +
                    " ORDER BY createdAt DESC",
                (listOf<Any>(languageId) + typeIds + currencyIds).toTypedArray(),
            ),
        )

    // Removes the stored page of deposits that matches the filters before writing the fresh ones.
    open suspend fun upsertAll(
        models: List<DepositItem>,
        offset: Int,
        limit: Int,
        pairs: List<Long>,
        buy: Boolean?,
    ) {
        try {
            // A non-null buy adds item.confirm = 1 or 0 followed by AND. Empty pairs give 1, which
            // matches every row; otherwise the values are matched against currencyId. For example,
            // buy false with pairs [5, 7] gives item.confirm  = 0 AND currencyId IN (5, 7), and
            // buy null with empty pairs gives a bare 1.
            val argsSelect = "${if (buy == null) "" else "item.confirm  = ${if (buy) 1 else 0} AND"} ${if (pairs.isEmpty()) "1" else "currencyId IN (${pairs.joinToString()})"}"
            val select = SimpleSQLiteQuery(
                """
                        SELECT id FROM deposit_item
                            WHERE $argsSelect
                            ORDER BY createdAt DESC
                            LIMIT $limit OFFSET $offset
                        """,
            )
            // The page is read newest first at the same limit and offset as the incoming models. A
            // stored deposit on that page that is missing from models is therefore deleted and not
            // written back.
            val deleted = queryIds(select)
            deleteByIds(deleted)
        } catch (ex: Exception) {
            // A failed lookup or delete is only printed. insertDeposits still runs, so the fresh
            // deposits are stored even when the old page was not removed.
            ex.printStackTrace()
        }

        insertDeposits(models)
    }

    // Makes sure a row exists for every item, then applies the short update.
    open suspend fun insertAllShort(models: List<WalletItemShort>) {
        insertAll(
            models.map {
                // Only currencyId and available are passed to the entity.
                WalletItemEntity(it.currencyId, it.available)
            },
        )
        // An update only touches rows that already exist, so the insert above must run first for
        // new currencies to receive the short fields.
        updateAllShort(models)
    }

    companion object {
        /**
         * The currency columns are prefixed with c_ so they do not clash with the deposit's own
         * columns. The alias c must come from a later join, such as the one in
         * DEPOSIT_SELECT_QUERY_NO_NAME.
         */
        private const val DEPOSIT_SELECT_STATEMENT = "SELECT item.*, c.id AS c_id, c.symbol AS c_symbol, c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.rial_related_pair AS c_rial_related_pair FROM deposit_item AS item"

        /**
         * typeTitle comes from status rows of type 4 in the bound language, and it is null where
         * none match. observeTransactions binds the language first, then typeIds, then
         * currencyIds. With empty typeIds, WHERE 1 still lets the currency clause follow with AND.
         * For example, typeIds [1, 2] with no currencies gives WHERE item.typeId IN (?, ?) and the
         * arguments [language, 1, 2].
         */
        private const val TRANSACTION_SELECT_QUERY = "SELECT item.*, type.title AS 'typeTitle' FROM transaction_item AS item LEFT JOIN status AS type ON item.typeId = type.id AND type.lang = :languageId AND type.type = 4"

        /**
         * The same c_ column list as in DEPOSIT_SELECT_STATEMENT, kept on its own.
         */
        private const val CURRENCY_COLUMNS_STATEMENT = "c.id AS c_id, c.symbol AS c_symbol, c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.rial_related_pair AS c_rial_related_pair"

        /**
         * Joins every currency column without picking a name.
         */
        private const val DEPOSIT_SELECT_QUERY_NO_NAME = "$DEPOSIT_SELECT_STATEMENT  LEFT JOIN (SELECT * FROM currency) AS c ON item.currencyId = c.id"

        /**
         * name is name_en when :languageId is 'en' and name_fa for any other value, so this form
         * needs :languageId bound.
         */
        private const val DEPOSIT_SELECT_QUERY_WITH_NAME =
            "$DEPOSIT_SELECT_STATEMENT  LEFT JOIN (SELECT c.*, CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END name FROM currency AS c) AS c ON item.currencyId = c.id"

        /**
         * Takes the pair whose base is the item's currency and whose quote id is 2; without a
         * match its columns are null.
         */
        private const val JOIN_WITH_PAIR_ON_RIAL_ID_STATEMENT =
            "LEFT JOIN pair as p ON p.baseId = item.currencyId AND p.quoteId = 2"

        private const val CURRENCY_JOIN_STATEMENT_NO_NAME =
            " LEFT JOIN (SELECT * FROM currency) AS c ON item.currencyId = c.id"

        private const val CURRENCY_JOIN_STATEMENT =
            " LEFT JOIN (SELECT c.*, CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END name FROM currency AS c) AS c ON item.currencyId = c.id"

        /**
         * statusTitle comes from status rows of type 1 in the bound language, and it is null where
         * none match.
         */
        private const val WITHDRAW_SELECT_STATEMENT = "SELECT item.*, status.title AS 'statusTitle', c.id AS c_id, c.symbol AS c_symbol, c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.rial_related_pair AS c_rial_related_pair FROM withdraw_item AS item" +
            " LEFT JOIN status ON item.statusId = status.id AND status.lang = :languageId AND status.type = 1"

        private const val WITHDRAW_SELECT_QUERY_WITH_NAME =
            "$WITHDRAW_SELECT_STATEMENT $CURRENCY_JOIN_STATEMENT"

        /**
         * The only named placeholder here is :languageId in the status join, so callers append a
         * WHERE clause and pass the language first. pageWithdraws, for example, passes language,
         * currencyId, currencyId for :languageId, ? IS NULL and item.currencyId = ?. A null
         * currencyId makes the first test true, so every withdrawal is returned.
         */
        private const val WITHDRAW_SELECT_QUERY_NO_NAME =
            "$WITHDRAW_SELECT_STATEMENT $CURRENCY_JOIN_STATEMENT_NO_NAME"

        /**
         * cn.* carries all currency columns plus the language-chosen name.
         */
        private const val WALLET_ITEM_SELECT_QUERY = "SELECT item.*, cn.* FROM wallet_item AS item" +
            " LEFT JOIN (SELECT c.*, CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END name FROM currency AS c) AS cn" +
            " ON cn.id = item.currencyId"

        /**
         * All joins are left joins, so a wallet item is kept even with no global entry, no pair
         * with quote id 2 or no wallet_in_order row; global_id, rial_price or item_in_order is
         * then null.
         */
        private const val WALLET_ITEM_SELECT_QUERY_WITH_CURRENCY_AND_GLOBAL =
            "SELECT item.*, cn.*, global.id AS global_id, p.buy as rial_price, a.inOrder as item_in_order FROM wallet_item AS item" +
                " LEFT JOIN (SELECT c.*, CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END name FROM currency AS c) AS cn" +
                " ON cn.id = item.currencyId" +
                " LEFT JOIN global_currency_list_part AS global" +
                " ON global.currency_id = cn.id" +
                " LEFT JOIN pair as p ON p.baseId = item.currencyId AND p.quoteId = 2" +
                " LEFT JOIN wallet_in_order as a on a.currencyId = item.currencyId"

        /**
         * Like the query with global data, but without the global join, and item_available is read
         * from wallet_available.
         */
        private const val WALLET_ITEM_SELECT_QUERY_SHORT = "SELECT item.*, cn.*, p.buy as rial_price, a.available as item_available FROM wallet_item AS item" +
            " LEFT JOIN (SELECT c.*, CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END name FROM currency AS c) AS cn" +
            " ON cn.id = item.currencyId" +
            " $JOIN_WITH_PAIR_ON_RIAL_ID_STATEMENT" +
            " LEFT JOIN wallet_available as a on a.currencyId = item.currencyId"

        private const val WALLET_ITEM_COLUMNS_STATEMENT = "item.*, cn.*"

        /**
         * Lists only these five wallet columns, plus all currency columns.
         */
        private const val WALLET_ITEM_COLUMNS_STATEMENT_SHORT = "item.currencyId, item.available, item.inOrder, item.rialEquivalent, item.itemInternationalPrice, cn.*"

        /**
         * The alias a must be wallet_available in the query that uses this column.
         */
        private const val AVAILABLE_COLUMN_STATEMENT = "a.available as item_available"

        /**
         * Here a must be wallet_in_order, as in WALLET_ITEM_SELECT_QUERY_WITH_CURRENCY_AND_GLOBAL.
         */
        private const val IN_ORDER_COLUMN_STATEMENT = "a.inOrder as item_in_order"

        /**
         * Needs the pair join aliased p, such as JOIN_WITH_PAIR_ON_RIAL_ID_STATEMENT.
         */
        private const val PAIR_COLUMN_STATEMENT = "p.buy as rial_price"

        private const val GLOBAL_CURRENCY_COLUMN_STATEMENT = "global.id AS global_id"

        /**
         * Refers to cn, so it must follow the currency join that defines that alias.
         */
        private const val JOIN_WITH_GLOBAL_CURRENCY_ID_STATEMENT = "LEFT JOIN global_currency_list_part AS global ON global.currency_id = cn.id"
    }
}
