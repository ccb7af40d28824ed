/*
 * Holds the state for a screen about one currency pair and turns user actions into repository
 * calls and LiveData events. loadPair swaps the pair flow that feeds mainData and also submits the
 * pair's risk-dialog flow. mainData splits each Resource two ways: the pair goes to pair on
 * success, or on loading that carries data, and the Throwable goes to errors on error. getRiskPair
 * checks the risk zones on its own and raises the innovation, deflationary or swipe flags.
 * Handlers that read pair.value do nothing until a pair has been published.
 */
package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.melnodex.models.MarketZone
import com.melnodex.melnodex.models.PairRiskDialog as PairRisk
import com.melnodex.melnodex.models.NavDetail as WalletInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import common.DataSource
import common.Event
import repository.FavPairRepository
import repository.PairRepository
import resource.Resource
import toggles.FeatureToggle
import wallet.WalletRepository
import com.melnodex.melnodex.utils.GeneralConstants.TradingViewTypeChart
import java.math.BigInteger

@HiltViewModel
class PairDetailsViewModel @Inject constructor(
    private val pairsRepo: PairRepository,
    private val favPairRepo: FavPairRepository,
    private val walletRepo: WalletRepository,
    private val appPreferenceManager: AppPreferenceManager,
    private val accountManager: AuthManager
) : ViewModel() {

    /**
     * The LiveData now attached to mainData, kept so loadPair can detach it before attaching the
     * next pair's source.
     */
    private var mainDataSource: LiveData<Resource<CurrencyPair>>? = null

    /**
     * Single funnel for pair resources: _pair and _errors subscribe to this one object once, in
     * init, however many times loadPair swaps the source behind it.
     */
    private val mainData = MediatorLiveData<Resource<CurrencyPair>>()

    private fun forwardMainData(data: Resource<CurrencyPair>) {
        mainData.value = data
    }

    private val _pair = MediatorLiveData<CurrencyPair>()
    val pair = _pair as LiveData<CurrencyPair>

    private val _errors = MediatorLiveData<Throwable>()
    val errors = _errors as LiveData<Throwable>

    init {
        _pair.addSource(mainData) { postPairValue(it) }
        _errors.addSource(mainData) { postPairError(it) }
    }

    /**
     * A Loading resource that carries cached data still publishes it, so the screen keeps showing
     * the last known pair while it refreshes; Loading without data and Error post nothing here.
     */
    private fun postPairValue(resource: Resource<CurrencyPair>?) {
        val data = resource?.data
        if (resource is Resource.Success || (resource is Resource.Loading && data != null)) {
            _pair.postValue(data!!)
        }
    }

    private fun postPairError(resource: Resource<CurrencyPair>?) {
        // Errors go to a separate stream, so a failed refresh leaves the pair already in _pair
        // untouched.
        if (resource is Resource.Error) _errors.postValue(resource.error!!)
    }

    private val _internetStatus = MutableLiveData<Boolean>()
    val internetStatus = _internetStatus as LiveData<Boolean>

    private val _onLoggedInNeededEvent = MutableLiveData<Event<Unit>>()
    val loggedInNeededEvent = _onLoggedInNeededEvent as LiveData<Event<Unit>>

    private val _hasUserLoggedIn = MutableLiveData<Boolean>()
    val hasUserLoggedIn = _hasUserLoggedIn as LiveData<Boolean>

    private val pairRiskDialogData = SubmissionLiveData<PairRisk>()
    val pairRisk = pairRiskDialogData.submittedEvent
    val pairRiskError = pairRiskDialogData.errorEvent

    private val _detailHistoryInfo = DataSource<List<WalletInfo>>()
    val detailHistory = _detailHistoryInfo.liveData
    val isDetailHistoryInfoLoading = _detailHistoryInfo.loading

    private val _detailInfo = DataSource<WalletInfo>()
    val detailInfo = _detailInfo.liveData

    /**
     * Starts as null until setClickedOrderBookItem posts a row.
     */
    val clickedOrderBookItem = MutableLiveData<OrderBookItem?>(null)

    private val _onMyOrderItemClickedEvent: MutableLiveData<Event<BigInteger>> = MutableLiveData()
    val onMyOrderItemClickedEvent = _onMyOrderItemClickedEvent as LiveData<Event<BigInteger>>

    /**
     * Written only by setSwipeEnable, and kept apart from isSwipeEnabled below, which getRiskPair
     * and the toolbar symbol click write.
     */
    private val _isSwipeEnable = MutableLiveData<Event<Boolean>>()
    val swipeEnable: LiveData<Event<Boolean>> = _isSwipeEnable

    val isSwipeEnabled: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val innovationRisk: MutableLiveData<Boolean> = MutableLiveData()
    val deflationaryRisk: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Jobs launched by getRiskPair; cancelJobs cancels every one in the list.
     */
    private val jobs = mutableListOf<Job>()

    private fun cancelJobs() {
        // This includes the job that calls it, so a check that finishes also stops any earlier
        // checks still running.
        jobs.forEach(Job::cancel)
    }

    // Picks the dialog for the pair from the risk zones it belongs to; gives up after five seconds.
    fun getRiskPair(pairId: Long) {
        viewModelScope.launch {
            val timeout: Long = 5000
            // If both flows have not given a first value within 5000 ms, withTimeout throws a
            // cancellation inside launch, which ends the coroutine quietly without posting any
            // flag.
            withTimeout(timeout) {
                val isShown = pairsRepo.isRiskPairFlow(pairId).first()
                // When the first value from this flow is true, the check stops without posting any
                // flag.
                if (isShown) {
                    cancelJobs()
                    return@withTimeout
                }
                val allZones: List<MarketZone> = pairsRepo.riskZonesFlow().first()
                // The first zone that lists the pair decides. A zone with innovationId sets
                // innovationRisk, and one with deflationaryId sets deflationaryRisk. A zone with
                // any other id posts nothing but still ends the search, so a pair listed first in
                // such a zone never reaches a later innovation zone.
                for (zone in allZones) {
                    if (zone.pairIds.any { id -> id == pairId }) {
                        if (zone.id == GeneralConstants.innovationId) {
                            innovationRisk.postValue(true)
                        } else if (zone.id == GeneralConstants.deflationaryId) {
                            deflationaryRisk.postValue(true)
                        }
                        cancelJobs()
                        return@withTimeout
                    }
                }
                // Reached only when no zone lists the pair, so swipe is enabled just for pairs
                // outside every risk zone.
                isSwipeEnabled.postValue(Event(true))
                cancelJobs()
            }
        }.let { jobs += it }
    }

    private val _chartPageUrl = MutableLiveData<Event<String>>()
    val chartPageUrl = _chartPageUrl as LiveData<Event<String>>

    fun loadChartPageUrl(
        pairSymbol: String,
        lang: String,
        chartWidth: Float,
        chartHeight: Float
    ) {
        // Uses postValue, so this may be called off the main thread. A dark-mode setting of 2
        // picks the dark widget theme; any other value gives light.
        _chartPageUrl.postValue(
            Event(
                GeneralConstants.buildWidgetHtml(
                    type = TradingViewTypeChart.CANDLE,
                    symbol = pairSymbol,
                    width = chartWidth,
                    height = chartHeight,
                    theme = if (appPreferenceManager.getDarkMode() == 2) "dark" else "light",
                    locale = lang
                )
            )
        )
    }

    fun loadPair(pairId: Long) {
        // Detaches the previous pair's source first, so a late emission from it cannot overwrite
        // the newly loaded pair.
        mainDataSource?.let(mainData::removeSource)
        // The flow is collected in viewModelScope's coroutine context.
        val newSource = pairsRepo.pairFlow(pairId).asLiveData(viewModelScope.coroutineContext)
        mainDataSource = newSource
        mainData.addSource(newSource, this::forwardMainData)

        pairRiskDialogData.submit(viewModelScope, pairsRepo.pairRiskFlow(pairId))
    }

    /**
     * Feeds both holders, the current detail and its history, from flows for the same pair id.
     */
    fun loadDetailInfo(pairId: Long) {
        _detailInfo.setSource(
            walletRepo.getNavDetail(pairId).asLiveData(
                viewModelScope.coroutineContext
            )
        )
        _detailHistoryInfo.setSource(
            walletRepo.getNavDetailHistory(pairId).asLiveData(
                viewModelScope.coroutineContext
            )
        )
    }

    fun isFarsiLanguage(): Boolean {
        return appPreferenceManager.getLanguage() == "fa"
    }

    fun notifyLoginNeeded() {
        // Uses setValue, so this must run on the main thread.
        _onLoggedInNeededEvent.value = Event(Unit)
    }

    fun getIsFaLangWithEnNum() = appPreferenceManager.getFaLangWithEnNum()

    fun postMyOrderItemClicked(id: BigInteger) {
        _onMyOrderItemClickedEvent.postValue(Event(id))
    }

    fun setClickedOrderBookItem(orderBookItem: OrderBookItem) {
        clickedOrderBookItem.postValue(orderBookItem)
    }

    /**
     * Uses setValue, so this must run on the main thread. Both risk flags are reset to false
     * rather than left unset.
     */
    fun clearPair() {
        _pair.value = null
        innovationRisk.value = false
        deflationaryRisk.value = false
    }

    fun toggleFaLangWithEnNum() {
        // Reads the stored flag and writes its negation, so two calls restore the original
        // setting.
        appPreferenceManager.setFaLangWithEnNum(
            !getIsFaLangWithEnNum()
        )
    }

    fun setPairFavorite(value: Boolean, pairId: Long) {
        favPairRepo.setFavorite(pairId, value)
    }

    fun checkUserLoggedIn() {
        _hasUserLoggedIn.value = accountManager.isLoggedIn()
    }

    fun setSwipeEnable(isEnable: Boolean) {
        _isSwipeEnable.value = Event(isEnable)
    }

    fun isPairDetailEnabled(): Boolean {
        return FeatureToggle.isEnabled(appPreferenceManager, "pair_detail")
    }

    /** Persian digits or Latin ones. */
    fun onLatinNumClicked() = toggleFaLangWithEnNum()

    /** The pair's symbol in the toolbar shows the screen's guide. */
    fun onSymbolToolbarClicked() {
        isSwipeEnabled.value = Event(true)
    }

    /** Marks the pair a favourite, or unmarks it. */
    fun onFavoriteClicked() {
        // Does nothing until a pair has been published; otherwise it sends the opposite of the
        // pair's current favourite flag.
        pair.value?.let { setPairFavorite(!it.isFavorite, it.id) }
    }

    private val _fullScreenChart = MutableLiveData<Event<String>>()
    val fullScreenChart = _fullScreenChart as LiveData<Event<String>>

    /** The pair's world chart on the whole screen: the TradingView widget of its world symbol. */
    fun onFullScreenClicked() {
        // Needs a loaded pair with an international symbol. The widget gets zero width and height
        // and the light theme, whatever the dark-mode setting.
        pair.value?.internationalSymbol?.let {
            _fullScreenChart.value = Event(GeneralConstants.buildWidgetHtml(TradingViewTypeChart.CANDLE, it, 0f, 0f, "light"))
        }
    }
}
