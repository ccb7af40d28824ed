/*
 * Maps pair, zone, order-book, trade and risk responses to stored rows, and stored pair rows to
 * the app's pair models. "en" selects English titles; any other id selects Persian. Most pair
 * mappers assert that both currencies are present, so callers must pass rows with both joined;
 * toCurrencyShortPairShort and toPairLabel accept missing ones. The order book is flattened into
 * one list under a mutex.
 */
package com.melnodex.data.utils

import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.OrderBookTradeEntity
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairOnlyWithCurrencies
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.local.entities.ZoneEntity
import com.melnodex.data.remote.dtos.OrderBookItemDto
import com.melnodex.data.remote.dtos.OrderBookResponseDto
import com.melnodex.data.remote.dtos.OrderBookTradeItemDto
import com.melnodex.data.remote.dtos.PairDto
import com.melnodex.data.remote.dtos.PairRiskDto
import com.melnodex.data.remote.dtos.ZoneDto
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.CurrencyShort
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.MarketZone
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.models.OrderBookTradeItem
import com.melnodex.melnodex.models.PairLabel
import com.melnodex.melnodex.models.PairRiskDialog
import com.melnodex.melnodex.models.RiskQuestion
import domain.PairStats
import java.math.BigDecimal
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The language id, as the repositories call it. */
fun LanguageProvider.getId(): String = id

/**
 * The stored row is built from the whole response.
 */
fun PairDto.toLocal() = PairItem(this)

/**
 * The zone's pair ids are stored as one comma-joined string, e.g. [3, 7] becomes "3,7";
 * toMarketZone splits it back.
 */
fun ZoneDto.toLocal() = ZoneEntity(id, showOrder, topPair, pairs.joinToString(","), titleFa, titleEn)

/**
 * The trade is stored with the pair it belongs to, which the response does not carry.
 */
fun OrderBookTradeItemDto.toLocal(pairId: Long) = OrderBookTradeEntity(time, pairId, pairValue, amount, timeStamp, type)

fun OrderBookTradeEntity.toOrderBookTradeItem() = OrderBookTradeItem(id, price, amount, dateTime, type)

/**
 * Each part is trimmed and parts that are not numbers are dropped, so "3, 7,x" gives [3, 7].
 */
fun ZoneEntity.toMarketZone(languageId: String) = MarketZone(
    id, if (languageId == "en") titleEn else titleFa, showOrder, topPair,
    pairs.split(",").mapNotNull { it.trim().toLongOrNull() },
)

/**
 * A null needToShow counts as false; null questions stay null rather than becoming an empty list.
 */
fun PairRiskDto.toRiskDialog(accepted: Boolean) = PairRiskDialog(title, description, accepted, needToShow == true,
    questions?.map { RiskQuestion(it.answerFa, it.answerEn, it.questionFa, it.questionEn, it.rank) })

/** Signed out, no pair counts as a favourite. */
fun PairWithCurrencies.applyLoginState(isLoggedIn: Boolean) = if (isLoggedIn) this else copy(isFavorite = false)

/**
 * The stats are the pair row's open, close, high, low, volumes and change percent.
 */
private fun PairItem.toStats() = PairStats(open, close, high, low, baseVolume, quoteVolume, changePercent)

/** Both currencies must be stored (the callers filter on them). */
fun PairWithCurrencies.toCurrencyPair(languageId: String, isMelnodexChartPairNeedToShow: Boolean) = CurrencyPair(
    pair.id, baseCurrency!!.toCurrency(languageId), quoteCurrency!!.toCurrency(languageId), pair.buy, pair.sell,
    pair.toStats(), isFavorite, 0L, 0L, pair.internationalSymbol, pair.pricePrecision, isMelnodexChartPairNeedToShow,
)

/**
 * A missing volume becomes zero and a missing change percent 0f, so the short form never carries
 * nulls for them.
 */
fun PairWithCurrencies.toShort(languageId: String) = CurrencyPairShort(
    pair.id, baseCurrency!!.toCurrency(languageId), quoteCurrency!!.toCurrency(languageId), pair.buy,
    pair.baseVolume ?: BigDecimal.ZERO, pair.changePercent ?: 0f, isFavorite, 0L, pair.sell,
)

/** With the worth of the user's base currency in the quote currency. */
fun PairWithCurrencies.toAssetShort(languageId: String) = CurrencyPairAssetShort(
    pair.id, baseCurrency!!.toCurrency(languageId), quoteCurrency!!.toCurrency(languageId), pair.buy,
    pair.baseVolume ?: BigDecimal.ZERO, pair.changePercent ?: 0f, isFavorite, 0L,
    (assetTotal ?: BigDecimal.ZERO).multiply(pair.buy),
)

/**
 * Asserts both currencies, as toCurrencyPair does.
 */
fun PairWithCurrencies.toOnly(languageId: String) = CurrencyPairOnly(
    pair.id, baseCurrency!!.toCurrency(languageId), quoteCurrency!!.toCurrency(languageId), pair.pricePrecision,
)

/**
 * The same mapping as for PairWithCurrencies, for rows that hold the pair without its stats.
 */
fun PairOnlyWithCurrencies.toOnly(languageId: String) = CurrencyPairOnly(
    pair.id, baseCurrency!!.toCurrency(languageId), quoteCurrency!!.toCurrency(languageId), pair.pricePrecision,
)

/**
 * Keeps both names; the caller picks one by language.
 */
fun CurrencyEntity.toCurrencyShort() = CurrencyShort(id, nameEn, nameFa, symbol, showPrecision)

/**
 * Unlike the mappers above, a missing currency stays null here instead of failing.
 */
fun PairWithCurrencies.toCurrencyShortPairShort() = CurrencyShortPairShort(
    pair.id, baseCurrency?.toCurrencyShort(), quoteCurrency?.toCurrencyShort(), pair.buy, pair.changePercent ?: 0f, isFavorite,
)

/**
 * A missing currency gives an empty symbol.
 */
fun PairWithCurrencies.toPairLabel() = PairLabel(pair.id, baseCurrency?.symbol ?: "", quoteCurrency?.symbol ?: "")

/**
 * Every item mapped here gets false as its last flag.
 */
private fun OrderBookItemDto.toOrderBookItem(isBuy: Boolean) =
    OrderBookItem(price, amount, fillPercent, isMine, isBuy, false)

/**
 * The order book as one list, buys first (best first), then sells reversed; each side at most
 * [limit] items. [mutex] keeps one mapping at a time per flow.
 */
suspend fun OrderBookResponseDto.toOrderBookItems(mutex: Mutex, limit: Int): List<OrderBookItem> = mutex.withLock {
    // Each side is cut to limit after mapping; sells are reversed before the cut, so sells [a, b,
    // c, d] with limit 2 give [d, c], and with buys [x, y, z] the result is [x, y, d, c].
    buyOrders.map { it.toOrderBookItem(true) }.take(limit) +
        sellOrders.map { it.toOrderBookItem(false) }.reversed().take(limit)
}
