/*
 * Helpers for DefaultWalletRepository that turn wallet summary rows and transaction rows into UI
 * models and build the raw transaction query. The factory functions take the repository and return
 * lambdas, so the language id from its langProvider is read each time a lambda runs. Amounts for
 * currency id 2 are divided by 10 when AppConfig.showPricesInToman() is on.
 */
package com.melnodex.data.wallet

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import hr.AppConfig
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import mv.CurrencyMapper
import qk.TransactionRow
import qk.WalletSummaryItem
import qm.WalletItemFull
import qm.WalletItemShort
import t2.WalletMapper
import vj.Resource

/**
 * This only logs the message under the tag "error". It emits nothing, so the collector gets no
 * value for the failure.
 */
private val logSummaryError: suspend FlowCollector<Resource<WalletItemFull?>>.(Throwable) -> Unit = { t ->
    Log.d("error", "Error on createWalletItemShortFromCurrencies:${t.message}")
}

/**
 * True for summary rows whose currency is null, which summaryItemMapper cannot map.
 */
private val hasNoCurrencyInfo: (WalletSummaryItem) -> Boolean = { item ->
    item.currency == null
}

/**
 * item.currency must be non-null, or the !! throws. count falls back to ZERO when available is
 * null. The Toman division uses HALF_EVEN at the value's own scale, so 125 becomes 12 and 135
 * becomes 14. priceTobtc is the total for currency 2; for other currencies it is total times
 * rialPrice, for example 2 × 50 = 100, or 10 in Toman mode.
 */
private fun summaryItemMapper(repository: DefaultWalletRepository): (WalletSummaryItem) -> WalletItemShort =
    { item ->
        val languageId = repository.langProvider.getId()
        val currency = CurrencyMapper.toCurrency(item.currency!!, languageId)
        val balance = if (item.currency?.id == 2L && AppConfig.showPricesInToman()) {
            item.available?.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
        } else {
            item.available
        } ?: BigDecimal.ZERO
        val totalBalance = if (item.currency?.id == 2L && AppConfig.showPricesInToman()) {
            (item.walletItem.total?.subtract(item.available ?: BigDecimal.ZERO))?.divide(
                BigDecimal.valueOf(10),
                RoundingMode.HALF_EVEN
            )
        } else {
            // totalCount is total minus available, with a null available counted as zero: total
            // 100 and available 30 give 70.
            item.walletItem.total?.subtract(item.available ?: BigDecimal.ZERO)
        } ?: BigDecimal.ZERO
        val marketPrice = if (item.currency?.id == 2L && AppConfig.showPricesInToman()) {
            (item.walletItem.total?.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN))
        } else {
            // Unlike count and totalCount, price stays null when total is null.
            item.walletItem.total
        }
        val fullItem = WalletItemShort(
            currency = currency,
            count = balance,
            totalCount = totalBalance,
            price = marketPrice,
            icon = item.currency?.icon,
            priceTomon = null,
            priceTobtc = if (item.currency?.id == 2L) if (AppConfig.showPricesInToman()) (item.walletItem.total
                ?.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)) else item.walletItem
                .total else if (AppConfig.showPricesInToman()) item.walletItem.total
                ?.multiply(item.rialPrice ?: BigDecimal.ZERO)?.divide(
                    BigDecimal.valueOf(10),
                    RoundingMode.HALF_EVEN
                ) else item.rialPrice?.multiply(item.walletItem.total ?: BigDecimal.ZERO)
        )
        fullItem
    }

private fun transactionRowMapper(repository: DefaultWalletRepository): suspend (TransactionRow) -> TransactionItem =
    { row: TransactionRow ->
        WalletMapper.toTransactionItem(row, repository.langProvider.getId())
    }

/**
 * This returns a lambda, so the query runs only when that lambda is invoked. An empty id list
 * becomes the always-true clause "1", and ids are joined with commas, so [1, 3] gives "typeId IN
 * (1, 3)". The language id is spliced in as a quoted literal, and only the newest 100 rows are
 * fetched.
 */
private fun transactionsQuery(
    repository: DefaultWalletRepository,
    typeIds: List<Int>,
    currencyIds: List<Long>
) = {
    val dao = repository.walletDao
    val languageId = repository.langProvider.getId()
    val offset = 0
    val limit = 100
    val currencies = currencyIds.ifEmpty { null }?.joinToString()?.let {
        "currencyId IN ($it)"
    } ?: "1"
    val types = typeIds.joinToString().takeIf { it.isNotEmpty() }?.let {
        "typeId IN ($it)"
    } ?: "1"
    dao.getTransactions(
        SimpleSQLiteQuery(
            """${"SELECT item.*, type.title AS 'typeTitle' FROM transaction_item AS item LEFT JOIN status AS type ON item.typeId = type.id AND type.lang = :languageId AND type.type = 4".replace(":languageId", "'$languageId'")}
                       WHERE $types AND${" "}
                                $currencies
                       ORDER BY createdAt DESC LIMIT $limit OFFSET $offset
                    """
        )
    )
}
