package orders

import androidx.paging.PagingData
import com.melnodex.melnodex.models.MarketOrderResult
import com.melnodex.melnodex.models.OrderPagingItem
import com.melnodex.melnodex.models.OrderWithStatus
import com.melnodex.melnodex.models.SpecialOrders
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The user's orders: placing, listing, cancelling. The members without a body are the ones
 * DefaultOrderRepository implements; the others are the names the screens call them by.
 */
interface OrderRepository {

    /** Drops the stored order [id]; the stored open orders of [pairId] (all pairs when null) that remain. */
    fun getLocalOrders(id: BigInteger, pairId: Long?): Flow<List<SpecialOrders>>

    fun clearLocalOrders()

    fun getAllMyOrdersList(
        coroutineScope: CoroutineScope,
        currencyIds: List<Long>,
        pairIds: List<Long>,
        isBuy: Boolean?,
        typeIds: List<Int>,
        statusIds: List<Int>,
    ): Flow<Resource<List<OrderWithStatus>>>

    fun getAllOrderBookMyOrdersPagingData(coroutineScope: CoroutineScope, pairId: Long): Flow<PagingData<OrderPagingItem>>

    fun getSpecialOrders(
        currencyIds: List<Long>,
        pairIds: List<Long>,
        typeIds: List<Int>,
        statusIds: List<Int>,
        isBuy: Boolean?,
        coroutineScope: CoroutineScope,
    ): Flow<PagingData<SpecialOrders>>

    fun submitOrderWithOco(
        pairId: Long, orderType: Long, amount: BigDecimal?, limitPrice: BigDecimal?, stopPrice: BigDecimal?,
        stopLimitPrice: BigDecimal?,
    ): Flow<Resource<MarketOrderResult>>

    fun submitOrderWithStopLimit(
        pairId: Long, orderType: Long, amount: BigDecimal?, limitPrice: BigDecimal?, stopPrice: BigDecimal?,
    ): Flow<Resource<MarketOrderResult>>

    fun refreshOpenOrders()

    fun getOrderCount(pairId: Long?): Flow<Int>

    /** Drops the stored orders of [pairId] (all when null); the stored open orders that remain. */
    fun removeLocalOrder(pairId: Long?): Flow<List<SpecialOrders>>

    fun getSpecialOrderItem(id: BigInteger, typeIdV2: Long): Flow<Resource<SpecialOrders>>

    /** Cancels the order of hex id [id]; its id. */
    fun cancelSpecialOrder(id: String): Flow<Resource<BigInteger>>

    fun submitMarketOrder(pairId: Long, amount: BigDecimal, isBuy: Boolean): Flow<Resource<MarketOrderResult>>

    fun submitLimitOrder(pairId: Long, amount: BigDecimal?, price: BigDecimal?, isBuy: Boolean): Flow<Resource<MarketOrderResult>>

    fun submitEasyDealLog(
        pairId: Long?, amount: BigDecimal?, client: String?, type: Boolean?, orderId: Long?, coroutineScope: CoroutineScope,
    ): Flow<Resource<Unit>>

    /** Cancels the listed orders (id and type), then all the user's orders. */
    fun cancelAllOrders(pair: List<Pair<BigInteger, Long>>): Flow<Resource<Boolean>>

    // The screens' names.

    fun getSpecialOrders(pairIds: List<Long>, states: List<Int>, viewModelScope: CoroutineScope) =
        getSpecialOrders(emptyList(), pairIds, emptyList(), states, null, viewModelScope)

    fun fetchOrders(
        types: List<Int> = emptyList(),
        pairIds: List<Long> = emptyList(),
        statuses: List<Int> = emptyList(),
        isBuy: Boolean? = null,
        scope: CoroutineScope,
    ) = getSpecialOrders(emptyList(), pairIds, types, statuses, isBuy, scope)

    fun getMyOrdersPaged(scope: CoroutineScope, pairId: Long) = getAllOrderBookMyOrdersPagingData(scope, pairId)

    fun specialOrdersCount(pairId: Long?) = getOrderCount(pairId)

    fun refreshOrders() = refreshOpenOrders()

    fun getOrderFlow(orderId: BigInteger, typeId: Long) = getSpecialOrderItem(orderId, typeId)

    fun deleteOrder(id: String) = cancelSpecialOrder(id)

    /** Cancels order [id] (its decimal id, as my orders and order details give it). */
    fun cancelOrder(id: String) = cancelSpecialOrder(BigInteger(id).toString(16))

    fun deleteOrder(id: BigInteger, pairId: Long?) = getLocalOrders(id, pairId)

    fun deleteOrderAndGetOthers(id: BigInteger, pairId: Long?) = getLocalOrders(id, pairId)

    fun deleteOrdersByPair(pairId: Long?) = removeLocalOrder(pairId)

    fun deleteAllOrdersAndGetOthers(pairId: Long?) = removeLocalOrder(pairId)

    fun deleteOrders(orders: List<Pair<BigInteger, Long?>>) = cancelAllOrders(orders.map { it.first to (it.second ?: 0L) })

    fun cancelOrders(orders: List<Pair<BigInteger, Long>>) = cancelAllOrders(orders)

    fun submitStopLimitOrder(pairId: Long, orderType: Long, amount: BigDecimal?, price: BigDecimal?, stopPrice: BigDecimal?) =
        submitOrderWithStopLimit(pairId, orderType, amount, price, stopPrice)

    fun submitOcoOrder(
        pairId: Long, orderType: Long, amount: BigDecimal?, limitPrice: BigDecimal?, stopPrice: BigDecimal?, stopLimitPrice: BigDecimal?,
    ) = submitOrderWithOco(pairId, orderType, amount, limitPrice, stopPrice, stopLimitPrice)

    fun placeOrder(pairId: Long, amount: BigDecimal?, isBuy: Boolean) = submitMarketOrder(pairId, amount ?: BigDecimal.ZERO, isBuy)

    fun trackOrder(pairId: Long?, amount: BigDecimal?, client: String?, isBuy: Boolean?, orderId: Long?, scope: CoroutineScope) =
        submitEasyDealLog(pairId, amount, client, isBuy, orderId, scope)

    /** The open orders (of [pairId], all pairs when null), as pair details name them. */
    fun getOpenOrdersFlowConst(scope: CoroutineScope, pairId: Long? = null, page: Int = 1) =
        getAllMyOrdersList(scope, emptyList(), listOfNotNull(pairId), null, emptyList(), listOf(1))
}
