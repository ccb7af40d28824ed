/*
 * Converts order responses from the server into stored order rows, and stored order rows into the
 * app's order models. Both detail mappers end in toSpecialOrders: toOrderModel takes the pair
 * stored with the order, while toPagingSpecialOrder asks the pair and currency repositories. The
 * language id picks the English type name for "en" and the Persian one otherwise.
 */
package com.melnodex.data.utils

import com.melnodex.data.local.entities.OrderDetail
import com.melnodex.data.local.entities.OrderEntity
import com.melnodex.data.local.entities.OrderListItem
import com.melnodex.data.local.entities.OrderUpdateEntity
import com.melnodex.data.remote.dtos.OrderDto
import com.melnodex.data.remote.dtos.SpecialOrderDto
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.OrderPagingItem
import com.melnodex.melnodex.models.OrderWithStatus
import com.melnodex.melnodex.models.SpecialOrders
import configs.ConfigsRepository
import currency.CurrencyRepository
import java.math.BigInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import repository.PairRepository
import resource.Resource

/**
 * Fields are passed by position, so their order must follow OrderUpdateEntity's parameters; two
 * swapped fields of the same type would still compile.
 */
fun OrderDto.toOrderEntity() = OrderUpdateEntity(
    id, pairId, isBuy, typeId, amount, filledAmount, donePercentage, averagePrice, orderPrice, totalPayment,
    netReceived, commission, commissionPercentage, commissionCurrencyId, createdAt, statusId, totalAmount,
)

/**
 * Fields come from the nested info; the id is widened to BigInteger, and the commission percentage
 * and percent become Float.
 */
fun SpecialOrderDto.toSpecialOrderEntity() = with(info) {
    OrderEntity(
        BigInteger.valueOf(id), pairId, isBuy, typeId, typeIdV2, typeV2Fa, typeV2En, type, typeEn, amount, amountQuote,
        filledAmount, totalAmountQuote, averagePrice, orderPrice, stopPrice, limitPrice, stopLimitPrice, totalPayment,
        netReceived, commission, commissionPercentage.toFloat(), commissionCurrencyId, createdAt, statusName, statusId,
        percent.toFloat(),
    )
}

/**
 * The paged item carries the status title from the stored row, not one looked up by language.
 */
fun OrderListItem.toPagingOrder(languageId: String) = OrderWithStatus(
    with(order) {
        OrderPagingItem(
            id, pairId, isBuy, typeId, amount, filledAmount, donePercentage, averagePrice, orderPrice, totalPayment,
            netReceived, commission, commissionPercentage, commissionCurrencyId, createdAt, statusId, totalAmount,
        )
    },
    statusTitle,
)

/** The order with its stored pair; the commission currency is the pair's currency of that id. */
fun OrderDetail.toOrderModel(languageId: String): SpecialOrders {
    // The pair is used only when both of its currencies are stored, because toOnly asserts them
    // non-null; otherwise the pair and the commission currency are both null.
    val pairOnly = pair?.takeIf { it.baseCurrency != null && it.quoteCurrency != null }?.toOnly(languageId)
    // The commission currency is whichever of base or quote has its id, so an id matching neither
    // gives null.
    return order.toSpecialOrders(
        pairOnly, listOfNotNull(pairOnly?.base, pairOnly?.quote).firstOrNull { it.id == order.commissionCurrencyId }, languageId,
    )
}

/** The order with its pair and commission currency as the repositories give them (stored first). */
suspend fun OrderDetail.toPagingSpecialOrder(
    currencyRepo: CurrencyRepository,
    pairsRepo: PairRepository,
    configsRepo: ConfigsRepository,
    languageId: String,
): SpecialOrders = order.toSpecialOrders(
    pairsRepo.getPairOnly(order.pairId).firstData(),
    currencyRepo.getCurrency(order.commissionCurrencyId).firstData(),
    languageId,
)

/**
 * Skips Loading emissions without data. Loading(null) then Loading(row) gives the row's data; an
 * Error gives its data or null, and a flow that ends first gives null.
 */
private suspend fun <T> Flow<Resource<T>>.firstData(): T? =
    firstOrNull { it.data != null || it is Resource.Error }?.data

/**
 * createdAt is in epoch seconds, shown in the phone's zone; any language id other than "en" picks
 * the Persian type name.
 */
private fun OrderEntity.toSpecialOrders(pair: CurrencyPairOnly?, commissionCurrency: Currency?, languageId: String) = SpecialOrders(
    id, pair, typeId, typeIdV2, if (languageId == "en") typeV2En else typeV2Fa, isBuy, amount, filledAmount, amountQuote,
    totalAmountQuote, averagePrice, orderPrice, stopPrice, limitPrice, stopLimitPrice, totalPayment, netReceived, commission,
    commissionPercentage, commissionCurrency, ZonedDateTime.ofInstant(Instant.ofEpochSecond(createdAt), ZoneId.systemDefault()),
    statusName, statusId, percent,
)
