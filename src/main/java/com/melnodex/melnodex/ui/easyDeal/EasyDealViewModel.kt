/*
 * Runs a quick buy-or-sell currency screen. It keeps one MutableStateFlow of EasyDealState that
 * every method writes and the screen reads through uiState. At start it loads the tradable pairs
 * and a balance. Once the first pair arrives it fetches that pair's buy and sell prices. After
 * that, changing the pair or the buy/sell mode resets the amounts and fetches fresh prices and a
 * fresh balance. Typed amounts are converted with the stored prices, and confirmDeal places the
 * order through OrderRepository unless a PIN step is required, which is sent out on the navigation
 * flow instead.
 */
package com.melnodex.melnodex.ui.easyDeal

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.prefs.AppPreferenceManager
import repository.PairRepository
import repository.allPairs
import easydeal.EasyDealDirections
import easydeal.EasyDealState
import config.AppConfig
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import java.math.BigDecimal.TEN
import java.math.BigDecimal.ZERO
import java.math.RoundingMode
import wallet.WalletRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import formatting.formatCurrency
import formatting.formatWithScale
import formatting.toDisplayString
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import orders.OrderRepository
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import resource.Resource

/**
 * Built by Hilt with the five injected dependencies. Only pairRepo and walletRepository are
 * public. The rest are used internally for orders and for the PIN and fingerprint checks.
 */
@HiltViewModel
class EasyDealViewModel @Inject constructor(
        val pairRepo: PairRepository,
        val walletRepository: WalletRepository,
        private val appPrefManager: AppPreferenceManager,
        private val protectedActionKeys: ProtectedActionKeys,
        private val orderRepository: OrderRepository,
) : ViewModel() {
    /**
     * Each of these three fields holds the newest collection of one stream: buy price, sell price
     * or balance. A new request cancels the older job first, so an earlier pair's data cannot
     * overwrite a later one.
     */
    private var jobBuyMarket: Job? = null
    private var jobSellMarket: Job? = null
    private var availableJob: Job? = null

    /**
     * Serves as the starting state and also as the store of the full, unfiltered pair list that
     * filterPairs reads. viewModelState starts out holding this same instance. Until a copy
     * replaces the value, the in-place updates below also change this object.
     */
    private val baseEasyDealState = EasyDealState()
    private val viewModelState = MutableStateFlow(baseEasyDealState)
    /**
     * Read-only view of the state for the screen. All writes go through viewModelState.
     */
    val uiState = viewModelState.asStateFlow()

    /** Where the screen goes next (my orders, the PIN before a deal). */
    val navigation = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)

    // Keeps the current selection, otherwise picks the pair whose base currency has id 1
    private fun findDefaultPair(resource: Resource.Success<List<CurrencyPairShort>>) =
            viewModelState.value.selectedPair
                    ?: resource.data?.firstOrNull { it.base.id == 1L }

    /** The pair the deal trades: its prices and the balance the deal spends. */
    fun changeOtherPair(pair: CurrencyPairShort) {
        // The order matters. selectPair first zeroes both prices and the balance and clears both
        // texts. The fetches then refill them for the new pair, with ONE as the amount, so the
        // other-amount text becomes the price of one unit.
        selectPair(pair)
        getMarketBuyPrice(pair.id, true, ONE)
        getMarketSellPrice(pair.id, ONE)
        // A buy spends the quote currency and a sell spends the base currency, so the balance
        // fetched depends on the current mode.
        getAvailable(if (viewModelState.value.isBuyMode) pair.quote.id else pair.base.id)
    }

    /** The deal confirmed: after the PIN where the user set one, else at once. */
    fun confirmDeal() {
        // When a PIN is required, only the PIN direction is emitted, carrying the fingerprint
        // flag, and no order is placed from here.
        if (isPinRequired()) {
            navigation.tryEmit(EasyDealDirections.ToPinCode(isFingerprintRequired(), false))
            return
        }
        val state = viewModelState.value
        // Grouping commas are stripped before parsing, so "1,234.5" becomes 1234.5. Text that
        // still fails to parse gives a null amount. With no pair selected, -1 is sent as the pair
        // id.
        submitOrder(state.selectedPair?.id ?: -1L, state.amountText.replace(",", "").toBigDecimalOrNull(), state.isBuyMode, null, null)
    }

    /** An amount of the pair's currency typed: its value in rial. */
    fun calculateToRial(value: BigDecimal) = updateAmountFromRate(value, viewModelState.value.isBuyMode)

    /** An amount of rial typed: the currency it buys or takes. */
    fun calculateToCurrency(value: BigDecimal) =
        updateOtherAmount(value, viewModelState.value.selectedPair?.base, viewModelState.value.isBuyMode, false)

    /** The whole balance into the deal (a buy keeps a margin for the price to move). */
    fun setAllAmount() = viewModelState.value.let {
        // In a buy, the balance is an amount of the spent currency, so it is converted into the
        // pair's currency with the margin kept off. In a sell, the balance is already in the
        // pair's currency and is multiplied by the sell price.
        if (it.isBuyMode) updateOtherAmount(it.availableBalance, it.selectedPair?.base, true, true)
        else updateAmountFromRate(it.availableBalance, false)
    }

    /** Buy or sell: the balance of what the deal then spends. */
    fun changeStateBuy(isBuy: Boolean) {
        // setBuyMode zeroes the balance. It is fetched again only when a pair is selected;
        // otherwise it stays zero.
        setBuyMode(isBuy, null)
        viewModelState.value.selectedPair?.let { getAvailable(if (isBuy) it.quote.id else it.base.id) }
    }

    fun showDropDown(dialogType: DialogType) = showDialog(dialogType)

    fun navigateToOrders() {
        // tryEmit does not suspend. With no collector at that moment, the direction is dropped,
        // since the flow keeps no replay.
        navigation.tryEmit(EasyDealDirections.ToOrders(-1, false))
    }

    fun onRialFieldTouched() {
        // Marks the rial field as focused and clears the other field's focus, so only one of the
        // two is focused at a time.
        viewModelState.value = viewModelState.value.copy(isRialFocused = true, isOtherPairFocused = false)
    }

    fun search(keyword: String) = filterPairs(keyword)

    /**
     * Shows the PIN prompt and hides the fingerprint prompt; only one of the two is visible at a
     * time.
     */
    fun showPinPrompt() {
        viewModelState.value = viewModelState.value.copy(
                isFingerprintPromptVisible = false,
                isPinPromptVisible = true
        )
    }

    /**
     * The mirror of showPinPrompt.
     */
    fun showFingerprintPrompt() {
        viewModelState.value = viewModelState.value.copy(
                isFingerprintPromptVisible = true,
                isPinPromptVisible = false
        )
    }

    /**
     * Mutates the current state object in place and returns it. This clears prices, balance and
     * both texts so nothing from the previous pair remains while new values load.
     */
    fun selectPair(currencyPairShort: CurrencyPairShort) {
        viewModelState.update {
            it.selectedPair = currencyPairShort
            it.buyPrice = ZERO
            it.sellPrice = ZERO
            it.availableBalance = ZERO
            it.amountText = ""
            it.otherAmountText = ""
            it
        }
    }

    /**
     * An empty keyword restores the full list from baseEasyDealState. Otherwise pairs are kept
     * whose base name contains the keyword, ignoring case: "dol" keeps a base named "Dollar". A
     * pair with a null base name is dropped. If no list has loaded yet, pairs becomes null.
     */
    fun filterPairs(keyword: String) {
        if (keyword.isEmpty())
            viewModelState.value = viewModelState.value.copy(pairs = baseEasyDealState.pairs)
        else {
            viewModelState.value = viewModelState.value.copy(
                    pairs = baseEasyDealState.pairs?.filter {
                        it.base.name?.contains(keyword, true) ?: false
                    }
            )
        }
    }

    /**
     * Turns an amount of the pair's currency into the other amount by multiplying by the buy or
     * sell price. For example, 2 at a buy price of 500000 gives 1000000, which formatAmount then
     * shows divided by ten in rial mode. The typed value is echoed back as amountText.
     */
    fun updateAmountFromRate(value: BigDecimal, isBuy: Boolean) {
        viewModelState.update {
            val multiply =
                    if (isBuy) viewModelState.value.buyPrice.multiply(value) else viewModelState.value.sellPrice.multiply(
                            value
                    )
            it.copy(otherAmountText = multiply.formatAmount(), amountText = value.toDisplayString())
        }
    }

    fun updateOtherAmount(
            value: BigDecimal,
            currency: Currency?,
            isBuy: Boolean,
            hasMargin: Boolean
    ) {
        // A margin is kept off the entered amount so the order stays within the balance
        val margin = if (hasMargin) (if (viewModelState.value.isAmountLocked) 0.99 else 0.9999) else 1.0
        // In rial mode the typed value is multiplied by ten. This is the inverse of formatAmount's
        // division by ten, so the same unit is used against the price.
        val amount = if (AppConfig.isRialMode()) value * TEN else value
        // Turns an amount of the other currency into the pair's currency. Without a margin,
        // 1000000 at a price of 500000 gives 2. With the 0.9999 margin it gives 1.9998. A zero
        // price is replaced by ONE so the division cannot fail. The result is floored to the
        // currency's showPrecision, or 10 places when the currency is null. BigDecimal(Double)
        // takes the double's exact binary value, so the margin factor is only close to 0.99 or
        // 0.9999.
        viewModelState.value = viewModelState.updateAndGet { state ->
            val price = if (isBuy) viewModelState.value.buyPrice else viewModelState.value.sellPrice
            state.copy(
                    amountText = amount.multiply(BigDecimal(margin)).divide(
                            if (price.signum() == 0) ONE else price,
                            currency?.showPrecision ?: 10,
                            RoundingMode.FLOOR
                    ).formatCurrency(currency),
                    otherAmountText = value.toDisplayString()
            )
        }
    }

    /**
     * Records which dialog the screen should show.
     */
    fun showDialog(dialogType: DialogType) {
        viewModelState.value = viewModelState.updateAndGet {
            it.copy(
                dialog = dialogType
            )
        }
    }

    /**
     * A buy sets the fingerprint prompt flag and a sell sets the PIN prompt flag. The balance is
     * zeroed until getAvailable fills it.
     */
    fun setBuyMode(isBuyMode: Boolean, amount: BigDecimal?) {
        viewModelState.value = viewModelState.value.copy(
                isBuyMode = isBuyMode,
                isFingerprintPromptVisible = isBuyMode,
                isPinPromptVisible = !isBuyMode,
                availableBalance = ZERO
        )
    }

    /**
     * Dividing by ten always ends in a finite decimal, so this divide without a scale or rounding
     * mode cannot throw.
     */
    fun BigDecimal.formatAmount() = if (AppConfig.isRialMode()) divide(BigDecimal(10)).formatWithScale(
        0
    ) else formatWithScale(0)

    /**
     * Collects the order flow. Loading marks the order as submitting, Error records the error, and
     * Success hands the order to trackOrder and then refreshes the balance.
     */
    fun submitOrder(pairId: Long, amount: BigDecimal?, isBuy: Boolean, client: String?, context: Context?) {
        viewModelScope.launch {
            orderRepository.placeOrder(pairId = pairId, amount = amount, isBuy = isBuy)
                .collect {
                    when (it) {
                        is Resource.Loading -> {
                            viewModelState.value = viewModelState.value.copy(
                                error = null,
                                isSubmitting = true,
                                isOrderPlaced = false
                            )
                        }

                        is Resource.Error -> {
                            viewModelState.value = viewModelState.value.copy(
                                error = it.error ?: Throwable(),
                                isSubmitting = false,
                                isOrderPlaced = false
                            )
                            // The error is set and then cleared after 50 ms, so it acts as a
                            // one-time signal rather than staying in the state.
                            delay(50)
                            viewModelState.value = viewModelState.value.copy(error = null)
                        }

                        is Resource.Success -> {
                            // trackOrder is given this launch's own scope, a child of
                            // viewModelScope, so it is cancelled with the ViewModel. The order id
                            // is passed as null if the result has no data.
                            orderRepository.trackOrder(
                                pairId,
                                amount,
                                client,
                                isBuy,
                                it.data?.id,
                                this@launch
                            )

                            viewModelState.value = viewModelState.value.copy(
                                error = null,
                                isSubmitting = false,
                                isOrderPlaced = true
                            )
                            // After an order, the balance the screen shows (the rial when buying, the
                            // base currency when selling) is fetched again so it stays current.
                            viewModelState.value.selectedPair?.let {
                                getAvailable(if (isBuy) it.quote.id else it.base.id)
                            }
                            // isOrderPlaced is raised for 50 ms only, the same pulse pattern used
                            // for errors.
                            delay(50)
                            viewModelState.value = viewModelState.value.copy(isOrderPlaced = false)
                        }
                    }
                }
        }
    }

    /**
     * runBlocking returns as soon as both launches are started. The jobs belong to viewModelScope,
     * not to runBlocking, so it does not wait for either flow.
     */
    init {
        runBlocking {
            viewModelScope.launch {
                // Only Loading and Error are acted on from this stream; a Success leaves the state
                // unchanged. When the flow completes, the collecting coroutine cancels itself.
                pairRepo.allPairs
                    .onCompletion { currentCoroutineContext().cancel() }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Loading -> {
                                viewModelState.value = viewModelState.value.copy(isLoading = true, error = null)
                            }
                            is Resource.Error -> {
                                viewModelState.value = viewModelState.value.copy(isLoading = false, error = resource.error ?: Throwable())
                            }
                            else -> {

                            }
                        }
                    }
            }
            viewModelScope.launch {
                // This stream supplies the pair list, the default selection and the first prices.
                pairRepo.getEasyDealPairs()
                    .onCompletion { currentCoroutineContext().cancel() }
                    .collect { resource ->
                        when (resource) {
                            is Resource.Loading -> {
                                // Mutates the state in place and returns the same object.
                                viewModelState.value = viewModelState.updateAndGet {
                                    it.isLoading = true
                                    it.error = null
                                    it
                                }
                            }
                            is Resource.Error -> {
                                viewModelState.value = viewModelState.updateAndGet {
                                    it.copy(isLoading = false, error = resource.error ?: Throwable())
                                }
                                // The error is kept for 500 ms and then cleared.
                                delay(500)
                                viewModelState.value = viewModelState.value.copy(error = null)
                            }

                            is Resource.Success -> {
                                // The full list is stored before the state update so that a later
                                // filterPairs call sees it.
                                baseEasyDealState.pairs = resource.data
                                // Checked before the update, because the update fills in
                                // selectedPair. Prices are therefore fetched only on the first
                                // selection.
                                val first = viewModelState.value.selectedPair == null
                                viewModelState.value = viewModelState.updateAndGet {
                                    it.isLoading = false
                                    it.error = null
                                    it.amountText = ""
                                    it.otherAmountText = ""
                                    it.pairs = resource.data
                                    it.selectedPair = findDefaultPair(resource)
                                    it
                                }
                                // The first pair chosen gets its prices.
                                if (first) viewModelState.value.selectedPair?.let { pair ->
                                    getMarketSellPrice(pair.id, ONE)
                                    // The buy price is fetched here with showLoading false;
                                    // changeOtherPair passes true instead.
                                    getMarketBuyPrice(pair.id, false, ONE)
                                }
                            }
                        }
                    }
            }
        }
        // The rial balance (what a buy spends) is fetched before any pair is chosen; the prices come
        // with the first pair.
        getAvailable(2L)
    }

    /**
     * Error clears isLoading, shows the error and removes it after 500 ms. Success stores the
     * balance, or ZERO when the data is null.
     */
    fun getAvailable(currencyId: Long) {
        // The previous balance job is cancelled before the new one starts (cancelled inside the
        // body, a body that starts later would find itself there), so only the newest collects.
        availableJob?.cancel()
        availableJob = viewModelScope.launch {
            walletRepository.getAvailableBalance(currencyId = currencyId)
                .collect { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            viewModelState.update {
                                it.copy(isLoading = false, error = resource.error ?: Throwable())
                            }
                            delay(500)
                            viewModelState.value = viewModelState.value.copy(error = null)
                        }

                        is Resource.Loading -> {
                            viewModelState.value = viewModelState.updateAndGet {
                                it.isLoading = true
                                it.error = null
                                it
                            }
                        }

                        is Resource.Success -> {
                            viewModelState.value = viewModelState.value.copy(
                                isLoading = false,
                                error = null,
                                availableBalance = resource.data ?: ZERO
                            )
                        }
                    }
                }
        }
    }

    /**
     * Callers pass a pair id here. Success stores the price and sets otherAmountText to the price
     * multiplied by currentValue. For example, a price of 500000 times ONE gives 500000. isLoading
     * is a single flag shared by the pair, price and balance loads, and each Success sets it false
     * whatever the other loads are doing.
     */
    fun getMarketBuyPrice(
            currencyId: Long,
            showLoading: Boolean,
            currentValue: BigDecimal
    ) {
        // Same cancellation as the balance job.
        jobBuyMarket?.cancel()
        jobBuyMarket = viewModelScope.launch {
            pairRepo.getBuyPrice(currencyId)
                    .collect {
                        when (it) {
                            is Resource.Success -> {
                                viewModelState.value = viewModelState.value.copy(
                                        isLoading = false,
                                        error = null,
                                        otherAmountText = it.data?.multiply(currentValue)
                                                .toDisplayString(),
                                        buyPrice = it.data ?: ZERO
                                )
                            }
                            is Resource.Error -> {
                                viewModelState.value = viewModelState.updateAndGet { state ->
                                    state.copy(error = it.error ?: Throwable(), isLoading = false)
                                }
                                delay(500)
                                viewModelState.value = viewModelState.value.copy(error = null)
                            }
                            is Resource.Loading -> {
                                viewModelState.value = viewModelState.updateAndGet { state ->
                                    state.isLoading = showLoading
                                    state.error = null
                                    state
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Mirrors getMarketBuyPrice for the sell price, except that its Loading always raises
     * isLoading.
     */
    fun getMarketSellPrice(currencyId: Long, currentValue: BigDecimal) {
        jobSellMarket?.cancel()
        jobSellMarket = viewModelScope.launch {
            pairRepo.getSellPrice(currencyId)
                    .collect {
                        when (it) {
                            is Resource.Success -> {
                                viewModelState.value = viewModelState.value.copy(
                                        isLoading = false,
                                        error = null,
                                        otherAmountText = it.data?.multiply(currentValue)
                                                .toDisplayString(),
                                        sellPrice = it.data ?: ZERO
                                )
                            }
                            is Resource.Error -> {
                                viewModelState.update { state ->
                                    state.copy(isLoading = false, error = it.error ?: Throwable())
                                }
                                delay(500)
                                viewModelState.value = viewModelState.value.copy(error = null)
                            }
                            is Resource.Loading -> {
                                viewModelState.value = viewModelState.updateAndGet { state ->
                                    state.isLoading = true
                                    state.error = null
                                    state
                                }
                            }
                        }
                    }
        }
    }

    /**
     * confirmDeal passes this result into the PIN direction, telling the next step whether
     * fingerprint authentication is requested for this protected action.
     */
    fun isFingerprintRequired() =
        appPrefManager.shouldAuthenticateForFinger(
            protectedActionKeys.actionKey
        )

    /**
     * When this returns true, confirmDeal does not place the order and sends the user to the PIN
     * screen.
     */
    fun isPinRequired() =
        appPrefManager.shouldAuthenticateForPin(
            protectedActionKeys.actionKey
        )
}
