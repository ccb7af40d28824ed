/*
 * Backs an orders screen with two paged lists: all orders, and open orders (status 1). Both lists
 * are built from two filters, the selected currency pairs and the buy/sell side. Changing a filter
 * does not reload anything; loadOrders reads the current filters and swaps both sources.
 * Cancellations go through SubmissionLiveData holders that expose progress, result and error
 * events. Deletions post the remaining orders to ordersDataAfterCancel. A Timer asks the
 * repository to refresh orders until onCleared cancels it.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melnodex.melnodex.OrderTypeIdV2
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import configs.ConfigsRepository
import repository.PairRepository
import common.Event
import common.PagingDataSource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.melnodex.melnodex.auth.AuthManager
import kotlinx.coroutines.Dispatchers
import orders.OrderRepository
import resource.Resource
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask

@HiltViewModel
class MyOrdersViewModel @Inject constructor(
    private val orderRepo: OrderRepository,
    private val pairsRepo: PairRepository,
    configsRepo: ConfigsRepository,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys,
    private val gson: Gson,
    private val authManager: AuthManager,
) : ViewModel() {

    /**
     * Pair filter; when it is null or empty, selectedPairIds returns an empty list, so queries are
     * not limited by pair.
     */
    val currenciesPairOnlyList = MediatorLiveData<List<CurrencyPairOnly>>()

    /**
     * null means no buy/sell filter
     * 1 means buy
     * any other value means sell
     */
    val isBuyFilterMyOrder = MutableLiveData<Int>()

    /**
     * Page size 20; this starts unfiltered and stays that way until loadOrders or reloadAllOrders
     * replaces the source.
     */
    private val allOrdersData = PagingDataSource<SpecialOrders>(viewModelScope, 20).apply {
        setSource(orderRepo.fetchOrders(scope = viewModelScope))
    }

    /**
     * Same as allOrdersData but limited to status 1, which this class treats as open orders.
     */
    private var openOrdersData = PagingDataSource<SpecialOrders>(viewModelScope, 20).apply {
        setSource(orderRepo.fetchOrders(statuses = listOf(1), scope = viewModelScope))
    }

    val allOrders: LiveData<PagingData<SpecialOrders>> = allOrdersData.data
    val openOrders: LiveData<PagingData<SpecialOrders>> = openOrdersData.data

    /**
     * Has no source until refreshAllOrders runs, so onRefreshed and onRefreshError stay silent
     * until then.
     */
    private val refreshData = PagingDataSource<SpecialOrders>(viewModelScope, 20)

    val onRefreshed = refreshData.data
    val onRefreshError = refreshData.error

    /**
     * Merges the load errors of both lists; null errors are dropped, so observers only see real
     * failures.
     */
    private val _errors = MediatorLiveData<Throwable?>()
    val errors: LiveData<Throwable?> = _errors

    private val allOrdersCancellationSubmissionLiveData = SubmissionLiveData<Boolean>()
    val allItemsCanceled = allOrdersCancellationSubmissionLiveData.submittedEvent
    val isAllOrdersCancellingLiveData = allOrdersCancellationSubmissionLiveData.isSubmitting
    val onAllOrdersCancellationErrorLiveData =
        allOrdersCancellationSubmissionLiveData.errorEvent

    private val cancellationOneItemData = SubmissionLiveData<BigInteger>()
    val isListCancellingOneItem = cancellationOneItemData.isSubmitting
    val onCancelledOneItem = cancellationOneItemData.submittedEvent
    val onCancellationErrorOneItem = cancellationOneItemData.errorEvent

    /**
     * Computed once when the view model is built, so preference changes made later are not
     * reflected here.
     */
    val isAuthenticationRequired: Boolean =
        shouldAuthenticateForFinger() || shouldAuthenticateForPin()

    private val refreshTimer = Timer()

    /**
     * Converts seconds to milliseconds, for example 30 becomes 30000, and this is used both as the
     * first delay and as the period.
     */
    private val refreshTimeMillis = configsRepo.config.refreshTimeSeconds.toLong()
        .times(1000)

    init {
        _errors.addSource(allOrdersData.error) {
            it?.let { _errors.postValue(it) }
        }
        _errors.addSource(openOrdersData.error) {
            it?.let { _errors.postValue(it) }
        }
        // Re-assigning the same value makes observers of the pair list fire again whenever the
        // side filter changes.
        currenciesPairOnlyList.addSource(isBuyFilterMyOrder) {
            currenciesPairOnlyList.value = currenciesPairOnlyList.value
        }
        // Periodically refreshes the orders while the view model is alive
        refreshTimer.schedule(object : TimerTask() {
            override fun run() {
                viewModelScope.launch { orderRepo.refreshOrders() }
            }
        }, refreshTimeMillis, refreshTimeMillis)
    }

    private val _orderItemClickEvent = MutableLiveData<Event<Pair<SpecialOrders, Any>>>()
    val orderItemClickEvent: LiveData<Event<Pair<SpecialOrders, Any>>> = _orderItemClickEvent

    fun onOrderItemClick(orders: SpecialOrders, any: Any) {
        _orderItemClickEvent.postValue(Event(Pair(orders, any)))
    }

    var openOrdersCount = 0

    /**
     * The repository takes the id as a decimal string; the result arrives through
     * onCancelledOneItem or onCancellationErrorOneItem.
     */
    fun cancelOneItem(orderId: BigInteger) {
        cancellationOneItemData.submit(viewModelScope, orderRepo.cancelOrder(orderId.toString()))
    }

    private val _icBaseSymbolItemAllOrdersClicked = MutableLiveData<Event<Long>>()
    val icBaseSymbolItemAllOrdersClicked: LiveData<Event<Long>> = _icBaseSymbolItemAllOrdersClicked

    /**
     * Both lists are built from the same pair ids and side so they stay consistent; the empty
     * types list means no type filter is passed.
     */
    fun loadOrders() {
        val ids = selectedPairIds()

        allOrdersData.setSource(
            orderRepo.fetchOrders(
                types = listOf(),
                pairIds = ids,
                isBuy = isBuyFilter(),
                scope = viewModelScope
            )
        )

        openOrdersData.setSource(
            orderRepo.fetchOrders(
                types = listOf(),
                pairIds = ids,
                statuses = listOf(1),
                isBuy = isBuyFilter(),
                scope = viewModelScope
            )
        )
    }

    /**
     * Uses the current filters but a separate data source, so the result goes to onRefreshed
     * without replacing allOrders.
     */
    fun refreshAllOrders() {
        refreshData.setSource(
            orderRepo.fetchOrders(
                types = listOf(),
                pairIds = selectedPairIds(),
                scope = viewModelScope,
                isBuy = isBuyFilter()
            )
        )
    }

    /**
     * Only limit orders are sent; every other type in the list is skipped. Each order is passed as
     * its id paired with its type.
     */
    fun cancelLimitOrders(orders: List<SpecialOrders>) {
        allOrdersCancellationSubmissionLiveData.submit(
            viewModelScope,
            orderRepo
                .cancelOrders(orders
                    .filter { it.typeIdV2 == OrderTypeIdV2.LIMIT.value }
                    .map {
                        Pair(it.id, it.typeIdV2)
                    })
        )
    }

    /**
     * Returns JSON only for a non-empty list; both null and an empty list give null.
     */
    fun serializePairs(list: List<CurrencyPairOnly>?) = list?.let {
        if (it.isNotEmpty()) {
            gson.toJson(it)
        } else null
    }

    /**
     * Drops the pair and side filters for the all-orders list only; openOrders keeps its current
     * source.
     */
    fun reloadAllOrders() {
        allOrdersData.setSource(orderRepo.fetchOrders(scope = viewModelScope))
    }

    /**
     * A value of 1 gives true, any other number such as 2 gives false, and null gives null,
     * meaning no side filter.
     */
    fun isBuyFilter(): Boolean? =
        if (isBuyFilterMyOrder.value != null) isBuyFilterMyOrder.value == 1 else null

    private fun selectedPairIds(): List<Long> =
        currenciesPairOnlyList.value?.map { it.id } ?: listOf()

    fun isAuthenticated() = authManager.isLoggedIn()

    /** Shows [orders] as the open orders. */
    fun setOrders(orders: List<SpecialOrders>) {
        // Uses setValue, so it must be called on the main thread.
        _ordersDataAfterCancel.value = orders
    }

    /** Drops the pair and side filters. */
    fun clear() {
        // Only resets the filters; call loadOrders afterwards to refetch unfiltered lists.
        currenciesPairOnlyList.value = null
        isBuyFilterMyOrder.value = null
    }

    fun shouldAuthenticateForFinger(): Boolean =
        appPrefManager.shouldAuthenticateForFinger(protectedActionKeys.cancelOrderKey)

    fun shouldAuthenticateForPin(): Boolean =
        appPrefManager.shouldAuthenticateForPin(protectedActionKeys.cancelOrderKey)

    /**
     * viewModelScope is cancelled by the framework; the Timer has its own thread and must be
     * stopped here.
     */
    override fun onCleared() {
        refreshTimer.cancel()
    }

    private val _ordersDataAfterCancel = MutableLiveData<List<SpecialOrders>>()
    val ordersDataAfterCancel: LiveData<List<SpecialOrders>> = _ordersDataAfterCancel

    /**
     * Runs on the IO dispatcher, so results are posted rather than set.
     */
    fun deleteAllItemsAndGetOthers() {
        viewModelScope.launch(Dispatchers.IO) {
            val pairsIdArray = arrayListOf<Long>()
            currenciesPairOnlyList.value.apply {
                this?.forEach { pairsIdArray.add(it.id) }
            }
            if (pairsIdArray.isNotEmpty()){
                pairsIdArray.forEach {
                    // collect returns only when the flow completes, so selected pairs are
                    // processed one after another; each emission replaces the posted list.
                    orderRepo.deleteOrdersByPair(it).collect { orders ->
                        _ordersDataAfterCancel.postValue(orders)
                    }
                }
            }else{
                // With no pair selected, null is passed as the pair id.
                orderRepo.deleteOrdersByPair(null).collect {
                        orders -> _ordersDataAfterCancel.postValue(orders)
                }
            }
        }
    }

    fun deleteOneItemAndGetOthers(id: BigInteger, pairId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every list the repository emits is posted, so observers see the latest remaining
            // orders.
            orderRepo.deleteOrder(id, pairId).collect {
                _ordersDataAfterCancel.postValue(it)
            }
        }
    }


    /**
     * Waits for the first successful pair lookup. It then makes that pair the only pair filter and
     * reloads; if the flow ends without success, nothing changes. The side filter is kept as it
     * is.
     */
    fun setImmediatePairFilter(pairId: Long) {
        viewModelScope.launch {
            val data = pairsRepo.observePair(pairId)
                .filter { it is Resource.Success }
                .firstOrNull()

            data?.data?.let {
                currenciesPairOnlyList.value = listOf(it)
                loadOrders()
            }
        }
    }
}
