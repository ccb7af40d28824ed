/*
 * Implements the order repository by pairing a remote order API with a local DAO: list and paging
 * reads come from local tables, while remote pages are fetched and written back through the shared
 * paging and load helpers. Each local row is mapped to a domain model with the language id read
 * from the provider at mapping time. Order submissions and cancellations go straight to the API
 * and are wrapped in Resource flows. Several remote calls run only when the login state read from
 * local storage has code 1; otherwise they are skipped or replaced.
 */
package com.melnodex.data.order

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnodex.data.remote.OrderApi
import com.melnodex.data.remote.dtos.PagedResponse
import com.melnodex.data.local.dao.OrderDao
import com.melnodex.data.utils.createApiFlow
import com.melnodex.data.utils.createPagingDataFlow
import com.melnodex.data.utils.createPagingFlow
import com.melnodex.data.utils.createSimpleFlow
import com.melnodex.data.utils.load
import com.melnodex.melnodex.models.SpecialOrders
import status.LoginState
import configs.ConfigsRepository
import currency.CurrencyRepository
import repository.PairRepository
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.toOrderEntity
import com.melnodex.data.utils.toOrderModel
import com.melnodex.data.utils.toPagingOrder
import com.melnodex.data.utils.toPagingSpecialOrder
import com.melnodex.data.utils.toSpecialOrderEntity
import storage.LocalStorage
import com.melnodex.data.local.entities.OrderListItem as OrderWithStatusEntity
import com.melnodex.melnodex.models.MarketOrderResult
import com.melnodex.melnodex.models.OrderPagingItem
import com.melnodex.melnodex.models.OrderWithStatus
import androidx.paging.PagingData
import androidx.paging.map
import orders.OrderRepository
import resource.Resource
import com.melnodex.data.remote.dtos.CancelItem
import com.melnodex.data.remote.dtos.CancelRequest
import com.melnodex.data.remote.dtos.EasyDealRequest
import com.melnodex.data.remote.dtos.MarketOrderRequest
import com.melnodex.data.remote.dtos.OcoRequest
import com.melnodex.data.remote.dtos.OrderQuery
import com.melnodex.data.remote.dtos.SpecialOrderDto
import com.melnodex.data.remote.dtos.SpecialOrderInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.BigInteger

/**
 * The pair, currency and config repositories are used only by the special-order mapper; the other
 * dependencies serve every read and write path.
 */
class DefaultOrderRepository(
    private val remoteService: OrderApi,
    private val localDao: OrderDao,
    private val pairsRepo: PairRepository,
    private val currencyRepo: CurrencyRepository,
    private val configsRepo: ConfigsRepository,
    private val langProvider: LanguageProvider,
    private val localStorage: LocalStorage<String>
) : OrderRepository {

    /**
     * Deletes the row for id before reading, then returns a one-shot flow whose list is read on
     * the calling thread when this method runs, not when the flow is collected.
     */
    override fun getLocalOrders(
        id: BigInteger,
        pairId: Long?
    ): Flow<List<SpecialOrders>> {
        localDao.deleteByOrderId(id)
        return flowOf(
            localDao.getOrdersByPair(pairId).map { entity -> entity.toOrderModel(langProvider.id) }
        )
    }

    override fun clearLocalOrders() {
        localDao.clearTables()
    }

    override fun getAllMyOrdersList(
        coroutineScope: CoroutineScope,
        currencyIds: List<Long>,
        pairIds: List<Long>,
        isBuy: Boolean?,
        typeIds: List<Int>,
        statusIds: List<Int>
    ): Flow<Resource<List<OrderWithStatus>>> {
        val languageId = langProvider.id
        // The language id is inlined in quotes in place of the placeholder, and the status join
        // keeps only type 2 rows in that language. The pair join is added only when currencyIds is
        // non-empty; for example, currencyIds [3] inserts "LEFT JOIN pair AS p ON pairId = p.id"
        // before the DAO-built WHERE clause.
        val query = "SELECT my_order.*, status.title AS 'statusTitle' FROM my_order LEFT JOIN status ON my_order.statusId = status.id AND status.lang = :languageId AND status.type = 2"
            .replace(":languageId", "'$languageId'") +
                " \n                         " +
                (if (currencyIds.isEmpty()) "" else "LEFT JOIN pair AS p ON pairId = p.id") +
                "\n                        " +
                localDao.buildWhereClause(currencyIds, pairIds, typeIds, statusIds, isBuy) +
                "\n                        ORDER BY createdAt DESC\n                     "
        // Each list the DAO flow emits is wrapped in Success; no error mapping is applied here.
        return localDao.observeOrders(SimpleSQLiteQuery(query)).map { orders ->
            Resource.Success(orders.map { it.toPagingOrder(langProvider.id) })
        }
    }

    /**
     * Filters by the single pair only, and keeps just the order part of each mapped paging item.
     */
    override fun getAllOrderBookMyOrdersPagingData(
        coroutineScope: CoroutineScope,
        pairId: Long
    ): Flow<PagingData<OrderPagingItem>> = getAllMyOrdersPagingData(
        currencyIds = emptyList(),
        pairIds = listOf(pairId),
        typeIds = emptyList(),
        statusIds = emptyList()
    ) { it.toPagingOrder(langProvider.id).order }

    /**
     * Positional lambdas given to the paging helper: local source, clear, remote fetch by offset
     * and limit, save, and per-page mapping. The filter lists are passed to upsertAll together
     * with offset and limit, so each stored page carries the filters it was fetched with.
     */
    private fun getAllMyOrdersPagingData(
        currencyIds: List<Long>,
        pairIds: List<Long>,
        typeIds: List<Int>,
        statusIds: List<Int>,
        isBuy: Boolean? = null,
        mapper: (OrderWithStatusEntity) -> OrderPagingItem
    ): Flow<PagingData<OrderPagingItem>> = createPagingDataFlow(
        { localDao.observeOrderItems(currencyIds, pairIds, typeIds, statusIds) },
        { localDao.clearOrders() },
        { offset, limit ->
            remoteService.getOrders(OrderQuery(limit, offset, currencyIds, pairIds, typeIds, statusIds, isBuy))
        },
        { orders, offset, limit ->
            localDao.upsertAll(
                orders.map { it.toOrderEntity() }, offset, limit,
                currencyIds, pairIds, typeIds, statusIds, isBuy
            )
        },
        { data -> data.map { mapper(it) } }
    )

    override fun getSpecialOrders(
        currencyIds: List<Long>,
        pairIds: List<Long>,
        typeIds: List<Int>,
        statusIds: List<Int>,
        isBuy: Boolean?,
        coroutineScope: CoroutineScope
    ): Flow<PagingData<SpecialOrders>> {
        // Starts a refresh of other orders on IO in the caller's scope without waiting for it.
        // Status "open" is sent only when statusIds contains 1; otherwise null is sent.
        coroutineScope.launch(Dispatchers.IO) {
            getOtherOrders(if (statusIds.contains(1)) "open" else null)
        }

        // Each non-empty filter adds a clause ending in "AND", and the closing "1 = 1" keeps the
        // WHERE valid when no filter is set. For example, pairIds [5, 7] with isBuy true yields
        // "pair_id IN (5, 7) AND is_buy = 1 AND 1 = 1".
        return createPagingFlow(
            localQuery = {
                localDao.pageOrderItems(
                    SimpleSQLiteQuery(
                        """
                SELECT * FROM special_orders
                ${if (currencyIds.isEmpty()) "" else "LEFT JOIN pair AS p ON pair_id = p.id"}
                WHERE 
             ${if (currencyIds.isEmpty()) "" else "(p.baseId IN (${currencyIds.joinToString()}) OR p.quoteId IN (${currencyIds.joinToString()})) AND"}
             ${if (pairIds.isEmpty()) "" else "pair_id IN (${pairIds.joinToString()}) AND"}
             ${if (typeIds.isEmpty()) "" else "type_id IN (${typeIds.joinToString()}) AND"}
             ${if (statusIds.isEmpty()) "" else "status_id IN (${statusIds.joinToString()}) AND"}
             ${if (isBuy == null) "" else "is_buy = ${if (isBuy) 1 else 0} AND"}
             1 = 1
        
                ORDER BY created_at DESC
                """
                    ).also { Log.d("orderrr", "getSpecialOrders: $it") }
                )
            },
            remoteQuery = { offset, limit ->
                if (LoginState.from(localStorage).code != 1) {
                    // Not logged in: a single placeholder order instead of a server call
                    val zero = BigDecimal.ZERO
                    PagedResponse(
                        listOf(
                            SpecialOrderDto(
                                -1, zero, zero, zero, zero, zero, zero, zero, zero, zero,
                                SpecialOrderInfo()
                            )
                        )
                    )
                } else {
                    // The pager's offset and limit go into the query in the order limit, offset,
                    // together with the same filters as the local SQL.
                    remoteService.getSpecialOrders(
                        OrderQuery(limit, offset, currencyIds, pairIds, typeIds, statusIds, isBuy)
                    )
                }
            },
            clearLocal = { _, _, _ -> localDao.clearStatuses() },
            saveResponse = { orders ->
                localDao.insertAll(orders.map { it.toSpecialOrderEntity() })
            },
            mapData = { data ->
                data.map {
                    // Each row is enriched through the currency, pair and config repositories,
                    // using the current language id.
                    it.toPagingSpecialOrder(currencyRepo, pairsRepo, configsRepo, langProvider.id)
                }
            }
        )
    }

    override fun submitOrderWithOco(
        pairId: Long,
        orderType: Long,
        amount: BigDecimal?,
        limitPrice: BigDecimal?,
        stopPrice: BigDecimal?,
        stopLimitPrice: BigDecimal?,
    ) = createSimpleFlow {
        // Sends all six values; createSimpleFlow wraps the call in a flow.
        remoteService.submitOrderWithOco(
            OcoRequest(pairId, orderType, amount, limitPrice, stopPrice, stopLimitPrice)
        )
    }

    override fun submitOrderWithStopLimit(
        pairId: Long,
        orderType: Long,
        amount: BigDecimal?,
        limitPrice: BigDecimal?,
        stopPrice: BigDecimal?
    ) = createSimpleFlow {
        // Reuses the OCO request shape with the last price left null.
        remoteService.submitOrderWithStopLimit(
            OcoRequest(pairId, orderType, amount, limitPrice, stopPrice, null)
        )
    }

    override fun refreshOpenOrders() {
        // Runs on a new standalone scope whose handler discards every exception, so a failed
        // request or write has no visible effect on the caller.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            if (LoginState.from(localStorage).code == 1) {
                // Only when logged in: asks for the first 100 orders filtered by status id 1, with
                // all other filters empty.
                remoteService.getOrders(
                    OrderQuery(100, 0, emptyList(), emptyList(), emptyList(), listOf(1), null)
                ).data?.let {
                    // Saves with offset 0, limit 100 and the same filters as the request; a null
                    // data field means nothing is written.
                    localDao.upsertAll(
                        it.map { order -> order.toOrderEntity() },
                        0,
                        100,
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        listOf(1),
                        null
                    )
                }
            }
        }
    }

    override fun getOrderCount(pairId: Long?): Flow<Int> = localDao.observeCount(pairId)

    /**
     * Passes pairId to deleteById, then returns the remaining orders for that same pairId, read at
     * call time.
     */
    override fun removeLocalOrder(pairId: Long?): Flow<List<SpecialOrders>> {
        localDao.deleteById(pairId)
        return flowOf(
            localDao.getOrdersByPair(pairId).map { entity -> entity.toOrderModel(langProvider.id) }
        )
    }

    /**
     * The remote fetch sends the id as lowercase hex, so 255 becomes "ff". When not logged in the
     * fetch returns null, saveFetchRes writes nothing, and fetch failures are ignored.
     */
    override fun getSpecialOrderItem(
        id: BigInteger,
        typeIdV2: Long
    ): Flow<Resource<SpecialOrders>> = load(
        getLocal = { localDao.observeOrder(id, typeIdV2) },
        getFromRemote = {
            if (LoginState.from(localStorage).code == 1)
                return@load remoteService.getSpecialOrder(id.toString(16))
            else null
        },
        saveFetchRes = { it?.let { model -> localDao.insert(model.toSpecialOrderEntity()) } },
        mapper = { it.toOrderModel(langProvider.id) },
        onFetchFailed = { }
    )

    /**
     * On success the hex id string is parsed back in radix 16, so "ff" yields 255; a string that
     * is not hex makes that parse throw.
     */
    override fun cancelSpecialOrder(
        id: String
    ): Flow<Resource<BigInteger>> = createApiFlow(
        apiCall = { remoteService.cancelSpecialOrder(id) },
    ) { BigInteger(id, 16) }

    /**
     * A market order carries a null price, and the side is "buy" or "sell" from isBuy; the API
     * result is emitted unchanged.
     */
    override fun submitMarketOrder(
        pairId: Long,
        amount: BigDecimal,
        isBuy: Boolean
    ): Flow<Resource<MarketOrderResult>> = createApiFlow(
        apiCall = {
            remoteService.submitMarketOrder(
                MarketOrderRequest(pairId, amount, null, if (isBuy) "buy" else "sell")
            )
        }
    ) { it }

    /**
     * Uses the same request type as a market order but includes the price.
     */
    override fun submitLimitOrder(
        pairId: Long,
        amount: BigDecimal?,
        price: BigDecimal?,
        isBuy: Boolean
    ) = createSimpleFlow {
        remoteService.submitLimitOrder(
            MarketOrderRequest(pairId, amount, price, if (isBuy) "buy" else "sell")
        )
    }

    /**
     * Only type == true is sent as "buy"; both false and null are sent as "sell".
     */
    override fun submitEasyDealLog(
        pairId: Long?,
        amount: BigDecimal?,
        client: String?,
        type: Boolean?,
        orderId: Long?,
        coroutineScope: CoroutineScope
    ): Flow<Resource<Unit>> = flow<Resource<Unit>> {
        // Eagerly starts the request at once in the caller's scope. The result is replayed once,
        // so a late collector still receives it and then completes.
        remoteService.submitEasyDeal(
            EasyDealRequest(pairId, amount, client, if (type == true) "buy" else "sell", orderId)
        )
        emit(Resource.Success(Unit))
    }.shareIn(coroutineScope, SharingStarted.Eagerly, 1).take(1)

    /**
     * The listed orders are cancelled first, then cancelAll runs. True is emitted only if both
     * calls return. A failure of either is emitted as an error.
     */
    override fun cancelAllOrders(pair: List<Pair<BigInteger, Long>>): Flow<Resource<Boolean>> =
        flow<Resource<Boolean>> {
            // The pairs become cancel items in list order. If this call throws, cancelAll is
            // skipped and catch emits the error.
            remoteService.cancelOrders(CancelRequest(pair.map { CancelItem(it.first, it.second) }))
            remoteService.cancelAll()

            emit(Resource.Success(true))
        }.catch { emit(Resource.Error(it)) }

    /**
     * Fetches other orders on IO and keeps only typeId 6 and 1, upserting each group with its own
     * type id; rows with any other typeId are dropped. Any Exception from the fetch or the writes
     * is swallowed.
     */
    private suspend fun getOtherOrders(status: String?) {
        try {
            withContext(Dispatchers.IO) {
                val response = remoteService.getOtherOrders(status)
                localDao.upsertForTime(
                    response.data.filter { it.typeId == 6L }.map { it.toSpecialOrderEntity() },
                    6L
                )
                // Runs only after the typeId 6 write has returned, so an exception there skips
                // this write.
                localDao.upsertForTime(
                    response.data.filter { it.typeId == 1L }.map { it.toSpecialOrderEntity() },
                    1L
                )
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
