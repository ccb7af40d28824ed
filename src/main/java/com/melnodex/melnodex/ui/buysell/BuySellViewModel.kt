/*
 * Keeps the state of a buy/sell order form in LiveData. loadPair points several DataSource fields
 * at repository flows for one pair. MediatorLiveData fields then recompute the effective price,
 * the total, the available balance, the seek-bar ratio and the balance errors whenever one of
 * their sources changes. Form inputs (side, order type index, prices, amount) live in the
 * SavedStateHandle, so they survive process death. When the pair's quote id is 2 and
 * AppConfig.isTomanActive() is true, shown prices are a tenth of the stored scale: values are
 * divided by 10 for display and multiplied by 10 before balance checks and submission.
 * validateOrder ends by emitting a confirmation event, and the submit and cancel requests either
 * emit an authentication event or run the action directly.
 */
package com.melnodex.melnodex.ui.buysell

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.AddTraceEvent
import com.melnodex.melnodex.OrderTypeIdV2
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.MarketOrderResult
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSources
import com.melnodex.utils.addSourcesWithAction
import repository.FavPairRepository
import repository.PairRepository
import com.melnodex.melnodex.auth.AuthManager
import config.AppConfig
import config.FeatureToggles
import common.DataSource
import common.Event
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import common.PagingDataSource
import wallet.WalletRepository
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import errors.OrderError
import com.melnodex.melnodex.models.NavDetail
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import orders.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt builds this with the repositories and preference helpers. savedStateHandle is not kept as a
 * property; it is read only during construction to back the form fields.
 */
@HiltViewModel
class BuySellViewModel @Inject constructor(
        private val pairsRepo: PairRepository,
        private val favPairRepo: FavPairRepository,
        private val walletRepo: WalletRepository,
        private val orderRepo: OrderRepository,
        private val appPrefManager: AppPreferenceManager,
        private val protectedActionKeys: ProtectedActionKeys,
        private val authManager: AuthManager,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {
	/**
	 * These are plain fields, not LiveData, so assigning them notifies no observer.
	 */
	var amountSeekbar = 0

	var bestBuy: OrderBookItem? = null
	var bestSell: OrderBookItem? = null
	var sellList: List<OrderBookItem> = mutableListOf()
	var buyList: List<OrderBookItem> = mutableListOf()

	// helpers

	private fun updateMarketOrderFlag(type: Int?) {
		// A null order type yields false, so no flag is set for an unknown type.
		_isMarketOrder.value = type != null && type == INDEX_MARKET
	}

	/**
	 * Runs whenever orderTypeIndex changes and picks what feeds price. Market follows the latest
	 * market price, limit and stop follow inputPrice, and OCO follows stopLimitPrice. Each branch
	 * first removes the other sources, because a MediatorLiveData keeps every source until it is
	 * removed, and two live sources would overwrite price in turn. A null or unknown type leaves
	 * the sources as they were.
	 */
	private fun updatePriceSource(type: Int?) {
		when (type) {
			in listOf(INDEX_MARKET) -> {
				price.removeSource(inputPrice)
				price.removeSource(stopLimitPrice)
				price.removeSource(inputPrice)
				// For scaled pairs, divide(…, HALF_EVEN) keeps the dividend's scale. For example,
				// 12345 becomes 1234, because 1234.5 rounds to its even neighbour.
				price.addSource(marketPriceData.liveData) { marketPrice ->
					price.value = if (pair.value?.quote?.id == 2L && AppConfig.isTomanActive()) {
						marketPrice.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
					} else {
						marketPrice
					}
				}
			}
			INDEX_LIMIT -> {
				price.removeSource(marketPriceData.liveData)
				price.removeSource(stopLimitPrice)
				price.removeSource(inputPrice)
				price.addSources(inputPrice)
			}
			in listOf(INDEX_STOP) -> {
				price.removeSource(inputPrice)
				price.removeSource(marketPriceData.liveData)
				price.removeSource(stopLimitPrice)
				price.addSources(inputPrice)
			}
			in listOf(INDEX_OCO) -> {
				price.removeSource(inputPrice)
				price.removeSource(marketPriceData.liveData)
				price.removeSource(stopLimitPrice)
				price.addSources(stopLimitPrice)
			}
		}
	}

	private fun updateStopLimitFlag(type: Int?) {
		_isStopLimit.value = type != null && type == INDEX_STOP
	}

	private fun updateOcoFlag(type: Int?) {
		_isOcoOrder.value = type != null && type == INDEX_OCO
	}

	/**
	 * If userPrice has no value yet, the null differs from any price, so the first price always
	 * produces an Event. After that, a new Event is set only when the price changes. BigDecimal
	 * equality also compares scale, so 1.0 and 1.00 count as different.
	 */
	private fun updateUserPrice(priceAmount: BigDecimal) {
		userPrice.value?.peekContent().let {
			if (it != priceAmount) userPrice.value = Event(priceAmount)
		}
	}

	private fun updatePair(item: CurrencyPairOnly) {
		_pair.value = item
	}

	private fun updateLimitOrderFlag(type: Int?) {
		_isLimitOrder.value = type != null && type == INDEX_LIMIT
	}

	/**
	 * The threshold is clampRatio(1.0) rounded to two decimals. For a market buy it is 0.94. For a
	 * limit order or a market sell, 0.9999 rounds to 1.0, and stop and OCO keep 1.0.
	 */
	private fun updateIs100Percent(amountRatio: Float) {
		_is100Percent.value = amountRatio >= round(clampRatio(1.0).toFloat() * 100f) / 100f
	}

	/**
	 * Both isBuy and amount must hold values; their SavedStateHandle defaults supply them. On the
	 * sell side, amount is in the base currency and is compared directly with the base balance. On
	 * the buy side, amount × price is compared with the quote balance, using the price on stored
	 * scale. Example on a scaled pair: amount 2 and shown price 50000 give 2 × 500000 = 1000000.
	 * Any shortfall is emitted on sendAllTimeError.
	 */
	private fun validateBalance() {
		if (!isBuy.value!!) {
			val available = available.value
			val needToShowError = if (available != null) amount.value!! > available else false
			if (needToShowError) {
				_sendAllTimeError.value = Event(OrderError.Insufficient(this.available.value!!))
				return
			}
		}
		var currentPrice = BigDecimal.ZERO
		val pair = pair.value
		// This is true only when a pair is loaded and its quote id is 2. A missing pair or quote
		// gives false. The same test is repeated in the other methods that convert prices.
		val shouldMultiply = pair?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		if (shouldMultiply && AppConfig.isTomanActive()) {
			currentPrice = price.value?.multiply(BigDecimal.valueOf(10)) ?: BigDecimal.ZERO
		} else {
			currentPrice = price.value ?: BigDecimal.ZERO
		}


		if (isBuy.value!!) {
			val available = available.value
			val needToShowError = if (available != null) {
				amount.value!!.multiply(currentPrice) > available
			} else false
			if (needToShowError) {
				val avail = this.available.value!!
				_sendAllTimeError.value = Event(OrderError.Insufficient(avail))
			}
		}
	}

	/**
	 * Buying spends the quote currency and selling spends the base currency, so the balance flow
	 * follows the side. Until a pair has loaded this returns without changing the source.
	 */
	private fun refreshAvailable() {
		val pair = pair.value ?: return
		val selectedCurrency = if (isBuy.value!!) pair.quote else pair.base
		availableData.setSource(
				walletRepo.getAvailableBalance(selectedCurrency.id)
						.asLiveData(viewModelScope.coroutineContext)
		)
	}

	/**
	 * Recomputes total = price × amount for the current type. A missing price or amount counts as
	 * zero, for example 0.5 × 2000 = 1000.
	 */
	private fun updateTotal() {
		// A null orderTypeIndex leaves total untouched. Limit and stop multiply inputPrice, while
		// OCO multiplies limitPrice even though its price follows stopLimitPrice.
		orderTypeIndex.value?.let { type ->
			when (type) {
				INDEX_MARKET -> {
					// For scaled pairs the last price is taken as a tenth, on the scale of the shown
					// prices and of the balance validateOrder compares the total with.
					val mainPrice = mainPair.value?.buy?.let {
						if (pair.value?.quote?.id == 2L && AppConfig.isTomanActive()) it.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN) else it
					}
					val amount = amount.value
					// A market total uses the main pair's last price rather than price, which is
					// missing until the main pair loads.
					_total.value = mainPrice?.multiply(amount ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
				}
				INDEX_LIMIT -> {
					_total.value = inputPrice.value?.multiply(amount.value ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
				}
				INDEX_STOP -> {
					_total.value = inputPrice.value?.multiply(amount.value ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
				}
				INDEX_OCO -> {
					_total.value = limitPrice.value?.multiply(amount.value ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
				}
			}
		}
	}

	// pair

	private val pairData = DataSource<CurrencyPairOnly>()
	/**
	 * Written both from pairData and directly by setPair. The public pair applies
	 * distinctUntilChanged, so re-emitting an equal pair does not retrigger refreshAvailable.
	 */
	private val _pair = MediatorLiveData<CurrencyPairOnly>()
	val pair = _pair.distinctUntilChanged()

	private val mainPairData = DataSource<CurrencyPair>()
	/**
	 * Drives market totals in updateTotal. Note that total does not observe mainPair, so a new
	 * last price shows up only after another total source changes.
	 */
	val mainPair = mainPairData.liveData

	// prices of pairs quoted in currency 2 are shown as a tenth of the stored value when scaling is enabled
	private val priceAmountSteps = DataSource<Pair<BigDecimal, BigDecimal>>()
	/**
	 * pair is read when each step arrives, so the step is rescaled only when priceAmountSteps
	 * emits, not when pair changes later.
	 */
	val priceStep = priceAmountSteps.liveData.map {
		if (pair.value?.quote?.id == 2L && AppConfig.isTomanActive()) {
			it?.first?.divide((BigDecimal.valueOf(10)), RoundingMode.HALF_EVEN)
		} else {
			it?.first
		}
	}
	/**
	 * The amount step is passed through without scaling.
	 */
	val amountStep = priceAmountSteps.liveData.map { it?.second }


	// error

	private val _errors = MediatorLiveData<Throwable>()
	/**
	 * Backed by a MediatorLiveData that init fills with the pair, order book and balance errors.
	 */
	val errors: LiveData<Throwable> = _errors

	// refresh

	private val refreshData = SubmissionLiveData<EmptyResponse>()
	/**
	 * Reports the refreshBalance call that onPairSelected submits.
	 */
	val onRefreshed = refreshData.submittedEvent
	val onRefreshError = refreshData.errorEvent

	// order

	val isBuy = savedStateHandle.getLiveData("is_buy", true)
	/**
	 * Holds one of the INDEX_ constants and defaults to limit. submitOrder matches on the same
	 * values as the literals 0 to 3.
	 */
	val orderTypeIndex =
			savedStateHandle.getLiveData("order_type_index", INDEX_LIMIT)

	private val _isLimitOrder = MediatorLiveData<Boolean>()
	val isLimitOrder: LiveData<Boolean> = _isLimitOrder

	private val _isMarketOrder = MediatorLiveData<Boolean>()
	val isMarketOrder: LiveData<Boolean> = _isMarketOrder

	private val _isOcoOrder = MediatorLiveData<Boolean>()
	val isOcoOrder: LiveData<Boolean> = _isOcoOrder

	private val _isStopLimit = MediatorLiveData<Boolean>()
	val isStopLimit: LiveData<Boolean> = _isStopLimit

	// source data

	private val marketPriceData = DataSource<BigDecimal>()
	/**
	 * The price the user typed, on display scale. It feeds price for limit and stop orders, and it
	 * feeds userPrice and total.
	 */
	val inputPrice = savedStateHandle.getLiveData("price", BigDecimal.ZERO)
	/**
	 * The effective price for the current order type, rewired by updatePriceSource. The initial
	 * zero is posted, so it lands on a later main-thread pass rather than immediately.
	 */
	private val price = MediatorLiveData<BigDecimal>().apply { postValue(BigDecimal.ZERO) }


	private val userPrice = MediatorLiveData<Event<BigDecimal>>()
	val amount = savedStateHandle.getLiveData("amount", BigDecimal.ZERO)
	val limitPrice = savedStateHandle.getLiveData("limitPrice", BigDecimal.ZERO)
	val stopPrice = savedStateHandle.getLiveData("stopPrice", BigDecimal.ZERO)
	val stopLimitPrice = savedStateHandle.getLiveData("stopLimitPrice", BigDecimal.ZERO)

	private val _total = MediatorLiveData<BigDecimal>()
	val total: LiveData<BigDecimal> = _total

	//balance

	private val availableData = DataSource<BigDecimal>()
	/**
	 * Holds the quote balance when buying and the base balance when selling, as chosen by
	 * refreshAvailable.
	 */
	private val _available = MediatorLiveData<BigDecimal>()
	val available: LiveData<BigDecimal> = _available

	//state

	private val _checkAllTimeError = MediatorLiveData<Event<OrderError>>()
	val checkAllTimeError: LiveData<Event<OrderError>> = _checkAllTimeError

	private val _sendAllTimeError = MutableLiveData<Event<OrderError>>()
	val sendAllTimeError: LiveData<Event<OrderError>> = _sendAllTimeError

	private val _sendSubmitError = MediatorLiveData<Event<OrderError>>()
	val sendSubmitError = _sendSubmitError.distinctUntilChanged()

	private val _onAuthenticationNeededEvent = MutableLiveData<Event<Unit>>()
	val onAuthenticationNeededEvent: LiveData<Event<Unit>> = _onAuthenticationNeededEvent

	// seekbar

	private val _amountRatio = MediatorLiveData<Float>()
	val amountRatio: LiveData<Float> = _amountRatio

	private val _is100Percent = MediatorLiveData<Boolean>()

	// submit

	private val orderSubmissionData = SubmissionLiveData<MarketOrderResult>()
	val isSubmittingOrder = orderSubmissionData.isSubmitting
	val onOrderSubmitted = orderSubmissionData.submittedEvent
	val onOrderSubmissionError = orderSubmissionData.errorEvent

	//chart

	private val _chartPageUrl = MutableLiveData<Event<String>>()
	val chartPageUrl: LiveData<Event<String>> = _chartPageUrl

	private val _hasUserLoggedIn = MutableLiveData<Boolean>()
	val hasUserLoggedIn: LiveData<Boolean> = _hasUserLoggedIn

	// order book

	private val orderBookData = DataSource<List<OrderBookItem>>()
	val orderBook = orderBookData.liveData
	val orderBookError = orderBookData.error

	private val _changePair = MutableLiveData<Event<Boolean>>()
	val changePair: LiveData<Event<Boolean>> = _changePair

	/**
	 * Property initializers and init blocks run in declaration order, so every field wired here is
	 * already created. The fields declared after this block are not used here. The casts succeed
	 * because each public LiveData is backed by a MediatorLiveData.
	 */
	init {
		// Every typed price reaches userPrice, but updateUserPrice drops repeats.
		userPrice.addSource(inputPrice) { ip ->
			updateUserPrice(ip)
		}

		// Each pair loaded through pairData replaces the current pair.
		_pair.addSource(pairData.liveData) { pair ->
			updatePair(pair)
		}

		(errors as MediatorLiveData<Throwable>).addSources(
				pairData.error,
				orderBookData.error,
				availableData.error)

		(isMarketOrder as MediatorLiveData<Boolean>).addSource(orderTypeIndex) { type ->
			updateMarketOrderFlag(type)
		}

		(isLimitOrder as MediatorLiveData<Boolean>).addSource(orderTypeIndex) { type ->
			updateLimitOrderFlag(type)
		}

		(isOcoOrder as MediatorLiveData<Boolean>).addSource(orderTypeIndex) { type ->
			updateOcoFlag(type)
		}

		(isStopLimit as MediatorLiveData<Boolean>).addSource(orderTypeIndex) { type ->
			updateStopLimitFlag(type)
		}

		(total as MediatorLiveData<BigDecimal>).addSourcesWithAction(
				price,
				amount,
				limitPrice,
				inputPrice) { _ ->
			updateTotal()
		}


		// distinctUntilChanged keeps a repeated emission of the same type from tearing down and
		// re-adding the price sources. The first emission wires price for the restored type.
		price.addSource(orderTypeIndex.distinctUntilChanged()) { type ->
			updatePriceSource(type)
		}



		(available as MediatorLiveData<BigDecimal>).addSources(availableData.liveData)
		(available as MediatorLiveData<BigDecimal>).addSourcesWithAction(isBuy, pair) {
			// Switching side or pair points the balance at the other currency.
			refreshAvailable()
		}


		(checkAllTimeError as MediatorLiveData<Event<OrderError>>).addSourcesWithAction(total, price, amount, available, isBuy) {
			// Any change to total, price, amount, balance or side re-runs the balance check.
			validateBalance()
		}

		(amountRatio as MediatorLiveData<Float>).addSourcesWithAction(amount, price, isBuy, available) {
			updateAmountRatio()
		}

		// Follows the ratio, so it flips once the slider reaches the clamped maximum.
		_is100Percent.addSource(amountRatio) { amountRatio ->
			updateIs100Percent(amountRatio)
		}

	}

	private val _onLoggedInNeededEvent = MutableLiveData<Event<Unit>>()
	val onLoggedInNeededEvent: LiveData<Event<Unit>> = _onLoggedInNeededEvent

	private val _onSignupNeededEvent = MutableLiveData<Event<Unit>>()
	val onSignupNeededEvent: LiveData<Event<Unit>> = _onSignupNeededEvent

	private val _onConfirmationNeededEvent = MutableLiveData<Event<Unit>>()
	val onConfirmationNeededEvent: LiveData<Event<Unit>> = _onConfirmationNeededEvent
	private val _onCloseKeyboardNeededEvent = MutableLiveData<Event<Unit>>()
	val onCloseKeyboardNeededEvent: LiveData<Event<Unit>> = _onCloseKeyboardNeededEvent
	private val _depositNeeded = MutableLiveData<Event<Long>>()
	val depositNeeded: LiveData<Event<Long>> = _depositNeeded

	private val _pauseAnim = MutableLiveData<Event<Boolean>>()
	val pauseAnim: LiveData<Event<Boolean>> = _pauseAnim

	//favorite pairs

	private val _countData = MutableLiveData<Int>()
	val count: LiveData<Int> = _countData

	private val _favPairAddedData = MutableLiveData<Event<Unit>>()
	val onAddFavoriteSuccess: LiveData<Event<Unit>> = _favPairAddedData

	// history

	private val _detailHistoryInfo = DataSource<List<NavDetail>>()
	val detailHistoryInfo = _detailHistoryInfo.liveData
	val isDetailHistoryInfoLoading = _detailHistoryInfo.loading

	// special orders

	private val _ordersData = PagingDataSource<SpecialOrders>(viewModelScope, 20)
	/**
	 * Pages are loaded in groups of 20 within viewModelScope.
	 */
	val specialOrders = _ordersData.data

	val specialOrdersError = _ordersData.error

	private val _ordersDataAfterCancel = MutableLiveData<List<SpecialOrders>>()
	val ordersDataAfterCancel: LiveData<List<SpecialOrders>> = _ordersDataAfterCancel

	private val _ordersCount = MutableLiveData<Event<Int>>()
	val specialCount: LiveData<Event<Int>> = _ordersCount

	private val _onCancelAuthenticationNeededEvent = MutableLiveData<Event<Pair<BigInteger, Long?>>>()
	val onCancelAuthenticationNeededEvent: LiveData<Event<Pair<BigInteger, Long?>>> = _onCancelAuthenticationNeededEvent

	private val _specialCancelNeeded = MutableLiveData<Event<SpecialOrders>>()
	val specialCancelNeeded: LiveData<Event<SpecialOrders>> = _specialCancelNeeded

	private val _allSpecialCancelNeeded = MutableLiveData<Event<Unit>>()
	val allSpecialCancelNeeded: LiveData<Event<Unit>> = _allSpecialCancelNeeded

	//spacialOrderDeleteData
	private val spacialOrderDeleteData = SubmissionLiveData<BigInteger>()
	val isDeletingSpecialOrder = spacialOrderDeleteData.isSubmitting
	val onSpecialOrderDeleted = spacialOrderDeleteData.submittedEvent
	val onSpecialOrderDeletionError = spacialOrderDeleteData.errorEvent

	//allSpacialOrderDeleteData
	private val allSpacialOrderDeleteData = SubmissionLiveData<Boolean>()
	val isDeletingAllSpecialOrder = allSpacialOrderDeleteData.isSubmitting
	val onAllSpecialOrderDeleted = allSpacialOrderDeleteData.submittedEvent
	val onAllSpecialOrderDeletionError = allSpacialOrderDeleteData.errorEvent

	private val _onCancelAllAuthenticationNeededEvent =
			MutableLiveData<Event<List<Pair<BigInteger, Long?>>>>()
	val onCancelAllAuthenticationNeededEvent: LiveData<Event<List<Pair<BigInteger, Long?>>>> = _onCancelAllAuthenticationNeededEvent

	/**
	 * Set by requestSpecialCancel before it emits its event, so observers can tell a single cancel
	 * from cancelling all.
	 */
	val cancelType = MutableLiveData<Boolean>()

	//change state of active tv after cancel

	private val changeStateData = MutableLiveData<Event<String>>()
	val changeState: LiveData<Event<String>> = changeStateData

	// dialog events
	private val _onOrderDialogConfirmClicked = MediatorLiveData<Event<Unit>>()
	val onOrderDialogConfirmClicked: LiveData<Event<Unit>> = _onOrderDialogConfirmClicked

	private val _onOrderDialogCancelClicked = MediatorLiveData<Event<Unit>>()
	val onOrderDialogCancelClicked: LiveData<Event<Unit>> = _onOrderDialogCancelClicked

	fun isAuthenticated() = authManager.isLoggedIn()

	fun setCount(value: Int) {
		_countData.postValue(value)
	}

	/**
	 * Writes _pair directly, so the next value from pairData overrides it.
	 */
	fun setPair(pair: CurrencyPairOnly) {
		_pair.value = pair
	}

	fun pauseAnimation() {
		_pauseAnim.postValue(Event(true))
	}

	fun notifyOrderDialogCancelClicked() {
		_onOrderDialogCancelClicked.value = Event(Unit)
	}

	fun notifyOrderDialogConfirmClicked() {
		_onOrderDialogConfirmClicked.value = Event(Unit)
	}

	/**
	 * Changing inputPrice also updates userPrice, total and, for limit or stop orders, price.
	 */
	fun setInputPrice(price: BigDecimal) {
		inputPrice.value = price
	}

	fun updateUserLoggedIn() {
		_hasUserLoggedIn.postValue(authManager.isLoggedIn())
	}

	/**
	 * Caps a seek-bar fraction by order type. Limit orders and market sells are capped at 0.9999,
	 * market buys at 0.94, and stop, OCO or a null type pass through unchanged. Example: a market
	 * buy at 1.0 becomes 0.94, and 0.5 stays 0.5.
	 */
	fun clampRatio(amountRatio: Double) =
			orderTypeIndex.value?.let { orderType ->
				when (orderType) {
					INDEX_LIMIT -> {
						if (amountRatio > 0.9999) 0.9999 else amountRatio
					}
					in listOf(INDEX_MARKET) -> {
						if (isBuy.value == true) {
							if (amountRatio > 0.94) 0.94 else amountRatio
						} else if (amountRatio > 0.9999) {
							0.9999
						} else {
							amountRatio
						}
					}
					else -> amountRatio
				}
			} ?: amountRatio

	// fav
	fun toggleFavPair(
			pairId: Long,
			liked: Boolean
	) {
		// Stores the opposite of liked, then posts the success event as soon as setFavorite
		// returns.
		favPairRepo.setFavorite(pairId, !liked)
		_favPairAddedData.postValue(Event(Unit))
	}

	// history
	fun loadDetailHistoryInfo(pairId: Long) {
		_detailHistoryInfo.setSource(walletRepo.getNavDetailHistory(pairId).asLiveData(viewModelScope.coroutineContext))
	}

	/**
	 * Collects on the IO dispatcher, so results are published with postValue, which may be called
	 * off the main thread.
	 */
	fun deleteOneItemAndGetOthers(id: BigInteger, pairId: Long?) {
		viewModelScope.launch(Dispatchers.IO) {
			orderRepo.deleteOrderAndGetOthers(id, pairId).collect {
				_ordersDataAfterCancel.postValue(it)
			}
		}
	}

	fun deleteAllItemsAndGetOthers(pairId: Long?) {
		viewModelScope.launch(Dispatchers.IO) {

			orderRepo.deleteAllOrdersAndGetOthers(pairId).collect {
				_ordersDataAfterCancel.postValue(it)
			}
		}
	}

	/**
	 * A null id sends an empty pairIds list. Only orders in state 1 are requested.
	 */
	fun refreshSpecialOrders(id: Long?) {
		_ordersData.setSource(
				orderRepo.getSpecialOrders(
						pairIds = id?.let(::listOf) ?: listOf(),
						states = listOf(1),
						viewModelScope = viewModelScope
				)
		)
	}

	fun loadSpecialOrders(id: Long?) {
		_ordersData.setSource(
				orderRepo.getSpecialOrders(
						pairIds = id?.let(::listOf) ?: listOf(),
						states = listOf(1),
						viewModelScope = viewModelScope
				)
		)
	}

	/**
	 * viewModelScope runs on the main thread, so setting value directly is allowed here. Each call
	 * starts another collector.
	 */
	fun getSpecialOrdersCount(pairId: Long?) {
		viewModelScope.launch {
			orderRepo.specialOrdersCount(pairId).collect { c -> _ordersCount.value = Event(c) }
		}
	}

	/**
	 * Protection is looked up per action key, so submit and cancel can require different checks.
	 */
	fun isFingerAuthRequiredForSubmit() = appPrefManager.shouldAuthenticateForFinger(
			protectedActionKeys.submitOrderKey
	)

	fun isPinAuthRequiredForSubmit() = appPrefManager.shouldAuthenticateForPin(
			protectedActionKeys.submitOrderKey
	)

	fun isFingerAuthRequiredForCancel() = appPrefManager.shouldAuthenticateForFinger(
			protectedActionKeys.cancelOrderKey
	)

	fun isPinAuthRequiredForCancel() = appPrefManager.shouldAuthenticateForPin(
			protectedActionKeys.cancelOrderKey
	)

	/**
	 * When fingerprint or PIN protection is on, the order is only announced so the screen can
	 * authenticate first. Otherwise it is cancelled at once.
	 */
	fun requestCancelOrder(id: BigInteger, type: Long?) {
		if (isFingerAuthRequiredForCancel() || isPinAuthRequiredForCancel()) {
			_onCancelAuthenticationNeededEvent.value = Event(Pair(id, type))
		} else {
			cancelOrder(id, type)
		}
	}

	fun requestSpecialCancel(item: SpecialOrders, isAll: Boolean) {
		cancelType.value = isAll
		_specialCancelNeeded.value = Event(item)
	}

	fun requestCancelOrders(list: List<Pair<BigInteger, Long?>>) {
		if (isFingerAuthRequiredForCancel() || isPinAuthRequiredForCancel()) {
			_onCancelAllAuthenticationNeededEvent.value = Event(list)
		} else {
			cancelOrders(list)
		}
	}

	/**
	 * The id is sent as a lowercase hexadecimal string, for example 255 becomes "ff".
	 */
	fun cancelOrder(id: BigInteger, type: Long?) {

		if (type == OrderTypeIdV2.LIMIT.value || type == OrderTypeIdV2.MARKET.value) {
			spacialOrderDeleteData.submit(viewModelScope, orderRepo.deleteOrder(id.toString(16)))
		} else {
			spacialOrderDeleteData.submit(viewModelScope, orderRepo.deleteOrder(id.toString(16)))
		}

	}

	/**
	 * Only entries whose type equals OrderTypeIdV2.LIMIT.value are passed to deleteOrders. The
	 * submission runs even when none match.
	 */
	fun cancelOrders(list: List<Pair<BigInteger, Long?>>) {
		val limitOrders = mutableListOf<Pair<BigInteger, Long?>>()

		list.forEach { item ->
			if (item.second == OrderTypeIdV2.LIMIT.value) {
				limitOrders.add(item)
			}
		}

		allSpacialOrderDeleteData.submit(viewModelScope, orderRepo.deleteOrders(limitOrders))
	}

	fun postChangeState(name: String) {
		changeStateData.postValue(Event(name))
	}

	/**
	 * Asks to deposit the currency the order spends: quote when buying, base when selling. Nothing
	 * is emitted until a pair has loaded.
	 */
	fun requestDeposit() {
		if (isBuy.value!!) {
			pair.value?.let {
				_depositNeeded.value = Event(it.quote.id)
			}
		} else {
			pair.value?.let {
				_depositNeeded.value = Event(it.base.id)
			}
		}
	}

	fun requestLoginOrSignup(isLogin: Boolean) {
		if (isLogin) {
			_onLoggedInNeededEvent.postValue(Event(Unit))
		} else {
			_onSignupNeededEvent.postValue(Event(Unit))
		}
	}

	/**
	 * Only a long press on a scaled pair converts the book price to display scale. A tap copies
	 * the raw price. Example: a long press on 500005 gives 50000, because 50000.5 rounds to the
	 * even neighbour.
	 */
	fun setPriceFromOrderBook(item: OrderBookItem, callbyLongPress: Boolean) {
		var selectedPrice = BigDecimal.ZERO
		val pair = pair.value
		val shouldMultiply = pair?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false

		if (shouldMultiply && AppConfig.isTomanActive() && callbyLongPress) {
			selectedPrice = item.price.divide((BigDecimal.valueOf(10)), RoundingMode.HALF_EVEN)
			inputPrice.value = selectedPrice
		} else {
			selectedPrice = item.price
			inputPrice.value = selectedPrice
		}
	}

	/**
	 * When saveInCache is true, special orders are loaded without a pair filter. The balance
	 * source is set from whatever pair is loaded right now. When the new pair arrives, the pair
	 * source in init calls refreshAvailable for it. refreshBalance is submitted for the new pair's
	 * spent currency.
	 */
	fun onPairSelected(value: CurrencyPairOnly, saveInCache: Boolean) {
		loadPair(value.id)
		if (!saveInCache) {
			loadSpecialOrders(value.id)
		} else {
			loadSpecialOrders(null)
		}
		val pair = pair.value
		if (pair != null) {
			val selectedCurrency = if (isBuy.value!!) pair.quote else pair.base
			availableData.setSource(
					walletRepo.getAvailableBalance(selectedCurrency.id)
							.asLiveData(viewModelScope.coroutineContext)
			)
		}
		val newSelectedCurrency = if (isBuy.value!!) value.quote else value.base

		refreshData.submit(viewModelScope, walletRepo.refreshBalance(newSelectedCurrency.id))

	}

	/**
	 * The event slug depends on the build kind and the side. The symbol parameter is the base
	 * symbol and the quote symbol joined by a space.
	 */
	fun trackOrderEvent(context: Context) {
		val eventEnvi: AdTraceEvent
		eventEnvi = if (UiUtils.isDirectBuild(context)) {
			AdTraceEvent(
					if (isBuy.value == true) AddTraceEvent.BUYS
					.slug
					else AddTraceEvent.SELLS.slug
			)
		} else {
			AdTraceEvent(
					if (isBuy.value == true) AddTraceEvent.GP_BUYS
					.slug
					else AddTraceEvent.GP_SELLS.slug
			)
		}
		eventEnvi.addEventParameter(
				AddTraceEvent.ORDER_SYMBOL.slug
				, pair.value?.base?.symbol + " " + pair.value?.quote?.symbol
		)
		AdTrace.trackEvent(eventEnvi)

	}

	/**
	 * When no fingerprint or PIN check is needed, this submits immediately without a further
	 * event.
	 */
	fun requestSubmitOrder() {
		if (isFingerAuthRequiredForSubmit() || isPinAuthRequiredForSubmit()) {
			_onAuthenticationNeededEvent.value = Event(Unit)
		} else {
			submitOrder()
		}
	}

	fun isBuySellOptionEnabled() = FeatureToggles.isEnabled(appPrefManager, "buy_sell")

	fun requestChangePair() {
		_changePair.postValue(Event(true))
	}

	/**
	 * Converts a seek-bar fraction into an amount after clamping it. For a buy: available × ratio
	 * ÷ stored-scale price, floored to the base showPrecision or 10 digits. Example: available
	 * 1000000, ratio 0.5 and shown price 50000 (stored 500000) give 1. For a sell, available ×
	 * ratio is floored directly. BigDecimal(Double) keeps the full binary expansion, for example
	 * of 0.94, and the FLOOR step trims it. A buy with no positive price leaves amount alone and
	 * only recomputes the ratio.
	 */
	fun setAmountByRatio(move: Double) {

		val amountRatio = clampRatio(move)
		var currentPrice = BigDecimal.ZERO
		val pair = pair.value
		val shouldMultiply = pair?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		if (shouldMultiply && AppConfig.isTomanActive()) {
			currentPrice = price.value?.multiply(BigDecimal.valueOf(10)) ?: BigDecimal.ZERO
		} else {
			currentPrice = price.value ?: BigDecimal.ZERO
		}
		val available = available.value ?: run {
			_amountRatio.value = 0f
			return
		}
		if (isBuy.value == true && currentPrice > BigDecimal.ZERO) {
			this.amount.value =
					(available * BigDecimal(amountRatio)).divide(
							currentPrice,
							pair?.base?.showPrecision ?: 10,
							RoundingMode.FLOOR
					)
		} else if (isBuy.value == false) {
			this.amount.value =
					(available * BigDecimal(amountRatio)).setScale(
							pair?.base?.showPrecision ?: 10,
							RoundingMode.FLOOR
					)
		} else {
			updateAmountRatio()
		}
	}

	/**
	 * A null id or NOT_PAIR_ID reuses the stored pair id; any other id is saved first. All five
	 * sources are then pointed at that same id, so pair, last price, book, steps and market price
	 * stay consistent.
	 */
	fun loadPair(pairId: Long?) {
		val id: Long
		if (pairId == null || pairId == NOT_PAIR_ID) {
			id = appPrefManager.getPairId()
		} else {
			id = pairId
			appPrefManager.putPairId(pairId)
		}
		pairData.setSource(
				pairsRepo
						.getPairOnly(id)
						.asLiveData(viewModelScope.coroutineContext)
		)
		mainPairData.setSource(
				pairsRepo.getPair(id)
						.asLiveData(viewModelScope.coroutineContext)
		)
		orderBookData.setSource(
				pairsRepo
						.getOrderBook(id, ORDER_BOOK_LIST_SIZE)
						.asLiveData(
								viewModelScope.coroutineContext
						)
		)
		priceAmountSteps.setSource(
				pairsRepo
						.getPriceAmountSteps(id)
						.asLiveData(viewModelScope.coroutineContext)
		)
		marketPriceData.setSource(
				pairsRepo.getMarketPrice(id)
						.asLiveData(viewModelScope.coroutineContext)
		)
	}

	// order

	fun validateOrder() {
		val available: BigDecimal?
		if (AppConfig.isTomanActive()
		) {
			// For scaled pairs the balance is brought to display scale to match total. Kotlin's /
			// keeps the dividend's scale with HALF_EVEN, so 1000005 becomes 100000.
			var block = (
					pair
							.value
							?.quote
							?.let { pair.value to it }
							?.let {
								it.second
										.id == 2L
							}
							?: false)
			if (block) {
				available = this.available.value?.let { it / BigDecimal(10) }
			} else {
				available = this.available.value
			}
		} else {
			available = this.available.value
		}
		if (available != null && available == BigDecimal.ZERO) {
			_sendSubmitError.value = Event(OrderError.Insufficient(available))
			return
		}

		// compareTo is used so that 0.00 also counts as empty.
		if (amount.value!!.compareTo(BigDecimal.ZERO) == 0) {
			_sendSubmitError.value = Event(OrderError.Empty)
			return
		}
		// A buy compares the adjusted balance with total. A sell compares the unadjusted base
		// balance with amount.
		if (isBuy.value!! && available != null && available < total.value) {
			_sendSubmitError.value = Event(OrderError.Insufficient(available))
			return
		} else if (!isBuy.value!! && available != null && (this.available.value ?: BigDecimal.ZERO) < amount.value) {
			_sendSubmitError.value = Event(OrderError.Insufficient(available))
			return
		}
		_onCloseKeyboardNeededEvent.value = Event(Unit)
		_onConfirmationNeededEvent.value = Event(Unit)
	}

	/**
	 * The inverse of setAmountByRatio, with two decimals and HALF_DOWN rounding. For a buy the
	 * ratio is amount × price ÷ available. Example: amount 1 and stored price 500000 against
	 * 1000000 give 0.50. For a sell it is amount ÷ available. It returns early without an amount,
	 * or without a price on an unscaled pair.
	 */
	fun updateAmountRatio() {
		val amount = amount.value ?: return
		val currentPrice: BigDecimal?

		val pair = pair.value
		val shouldMultiply = pair?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false


		if (shouldMultiply && AppConfig.isTomanActive()) {
			currentPrice = price.value?.multiply(BigDecimal.valueOf(10))
		} else {
			currentPrice = price.value ?: return
		}
		val amountAvail = available.value ?: run {
			_amountRatio.value = 0f
			return
		}
		_amountRatio.value =
				try {
					if (isBuy.value == true) {
						amount.multiply(currentPrice ?: BigDecimal.ZERO)
								.divide(amountAvail, 2, RoundingMode.HALF_DOWN).toFloat()
					} else {
						amount.divide(amountAvail, 2, RoundingMode.HALF_DOWN).toFloat()
					}
				} catch (e: ArithmeticException) {
					// A zero balance makes divide throw, and the ratio then falls back to 0.
					0f
				}
	}

	// submit

	fun submitOrder() {
		// Needs a loaded pair. Every price field is converted to stored scale, even ones the
		// chosen type ignores, so inputPrice, price, stopPrice, limitPrice and stopLimitPrice must
		// all hold values.
		val pairId = pair.value?.id ?: return
		val shouldMultiply = pair.value?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		val postInputPrice = if (shouldMultiply && AppConfig.isTomanActive()) {
			inputPrice.value!!.multiply(BigDecimal.valueOf(10))
		} else {
			inputPrice.value!!
		}

		val shouldMultiplyPrice = pair.value?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		val postPrice = if (shouldMultiplyPrice && AppConfig.isTomanActive()) {
			this.price.value!!.multiply(BigDecimal.valueOf(10))
		} else {
			this.price.value!!
		}

		val shouldMuliplyStopPrice = pair.value?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		val postStopPrice = if (shouldMuliplyStopPrice && AppConfig.isTomanActive()) {
			this.stopPrice.value!!.multiply(BigDecimal.valueOf(10))
		} else {
			this.stopPrice.value!!
		}

		val shouldMuliplyLimitPrice = pair.value?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		val postLimitPrice = if (shouldMuliplyLimitPrice && AppConfig.isTomanActive()) {
			this.limitPrice.value!!.multiply(BigDecimal.valueOf(10))
		} else {
			this.limitPrice.value!!
		}
		val shouldMuliplyStopLimitPrice = pair.value?.quote?.let {
			pair to it
		}?.let {
			it.second.id == 2L
		} ?: false
		val postStopLimitPrice = if (shouldMuliplyStopLimitPrice && AppConfig.isTomanActive()) {
			this.stopLimitPrice.value!!.multiply(BigDecimal.valueOf(10))
		} else {
			this.stopLimitPrice.value!!
		}

		// The literals match the INDEX_ constants. Limit sends inputPrice, market sends no price,
		// stop sends price and stopPrice, and OCO sends limitPrice, stopPrice and stopLimitPrice.
		val resultData = when (orderTypeIndex.value!!) {
			0 -> {

				orderRepo.submitLimitOrder(
						pairId,
						amount.value!!,
						postInputPrice,
						isBuy.value!!
				)
			}
			1 -> {

				orderRepo.submitMarketOrder(
						pairId,
						amount.value!!,
						isBuy.value!!
				)
			}
			2 -> {

				// Stop and OCO orders encode the side as 1 when buying and 6 when selling, instead
				// of the Boolean used above.
				var type = if (isBuy.value!!) 1L else 6L
				orderRepo.submitStopLimitOrder(
						pairId,
						type,
						amount.value!!,
						postPrice,
						postStopPrice
				)
			}

			3 -> {


				var type = if (isBuy.value!!) 1L else 6L

				orderRepo.submitOcoOrder(
						pairId,
						type,
						amount.value!!,
						postLimitPrice,
						postStopPrice,
						postStopLimitPrice
				)
			}
			else -> return
		}

		// The repository call is made before launching; only its handling runs in the coroutine.
		viewModelScope.launch {
			this@BuySellViewModel.orderSubmissionData.handleSubmission(resultData, false)
		}
	}

	// chart

	fun requestChartPage(
			pairSymbol: String,
			quote: String?,
			farsiTimezoneOffset: Float,
			localTimezoneOffset: Float
	) {
		// The chart URL is always a candle chart, built from the symbol, quote and both timezone
		// offsets.
		_chartPageUrl.value =
				Event(
						GeneralConstants.getChartUrl(
								GeneralConstants.TradingViewTypeChart.CANDLE,
								pairSymbol, farsiTimezoneOffset, localTimezoneOffset, quote
						)
				)
	}

	companion object {

		/**
		 * Positions of the order types. They are stored in orderTypeIndex and matched by the
		 * literals in submitOrder.
		 */
		const val INDEX_LIMIT = 0
		const val INDEX_MARKET = 1
		const val INDEX_STOP = 2
		const val INDEX_OCO = 3

		/**
		 * Tells loadPair to fall back to the stored pair id.
		 */
		const val NOT_PAIR_ID = -1L

		/**
		 * The number of order-book entries requested from getOrderBook.
		 */
		private const val ORDER_BOOK_LIST_SIZE = 14
	}
}
