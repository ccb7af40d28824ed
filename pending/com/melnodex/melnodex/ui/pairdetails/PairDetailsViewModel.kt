package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.SubmissionLiveData
import domain.MarketZone
import domain.PairRisk
import domain.WalletInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import livedata.DataSource
import livedata.Event
import pairs.FavPairRepository
import pairs.PairRepository
import resource.Resource
import toggles.FeatureToggle
import wallet.WalletRepository
import java.math.BigInteger

class PairDetailsViewModel(
    private val pairsRepo: PairRepository,
    private val favPairRepo: FavPairRepository,
    private val walletRepo: WalletRepository,
    private val appPreferenceManager: AppPreferenceManager,
    private val accountManager: AuthManager
) : ViewModel() {

    /**
     * Kept so loadPair can detach the previous pair's stream before attaching a new one. Otherwise
     * an earlier pairId would keep feeding mainData.
     */
    private var mainDataSource: LiveData<Resource<CurrencyPair>>? = null

    /**
     * Single merge point: both pair and errors derive from this, so one source swap updates both.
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

    private fun postPairValue(resource: Resource<CurrencyPair>?) {
        val data = resource?.data
        // Loading without data posts nothing, so the last shown pair stays visible. Loading with
        // data is shown as a pair.
        if (resource is Resource.Success || (resource is Resource.Loading && data != null)) {
            _pair.postValue(data!!)
        }
    }

    private fun postPairError(resource: Resource<CurrencyPair>?) {
        if (resource is Resource.Error) _errors.postValue(resource.throwable!!)
    }

    private val _internetStatus = MutableLiveData<Boolean>()
    val internetStatus = _internetStatus as LiveData<Boolean>

    private val _onLoggedInNeededEvent = MutableLiveData<Event<Unit>>()
    val onLoggedInNeededEvent = _onLoggedInNeededEvent as LiveData<Event<Unit>>

    private val _hasUserLoggedIn = MutableLiveData<Boolean>()
    val hasUserLoggedIn = _hasUserLoggedIn as LiveData<Boolean>

    private val pairRiskDialogData = SubmissionLiveData<PairRisk>()
    val pairRisk = pairRiskDialogData.submittedEvent
    val pairRiskError = pairRiskDialogData.errorEvent

    private val _detailHistoryInfo = DataSource<List<WalletInfo>>()
    val detailHistoryInfo = _detailHistoryInfo.data
    val isDetailHistoryInfoLoading = _detailHistoryInfo.isLoading

    private val _detailInfo = DataSource<WalletInfo>()
    val detailInfo = _detailInfo.data

    val clickedOrderBookItem = MutableLiveData<OrderBookItem?>(null)

    private val _onMyOrderItemClickedEvent: MutableLiveData<Event<BigInteger>> = MutableLiveData()
    val onMyOrderItemClickedEvent = _onMyOrderItemClickedEvent as LiveData<Event<BigInteger>>

    private val _isSwipeEnable = MutableLiveData<Event<Boolean>>()
    val isSwipeEnable: LiveData<Event<Boolean>> = _isSwipeEnable

    val showCaseView: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val innovationDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val deflationaryDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Every getRiskPair launch is added here. Whichever check finishes first cancels all of them,
     * so repeated calls don't stack dialogs.
     */
    private val jobs = mutableListOf<Job>()

    private fun cancelJobs() {
        jobs.forEach(Job::cancel)
    }

    // Picks the dialog for the pair from the risk zones it belongs to; gives up after five seconds.
    fun getRiskPair(pairId: Long) {
        // If the flows don't emit within 5000 ms, withTimeout cancels this coroutine and no dialog
        // or showcase is posted.
        viewModelScope.launch {
            val timeout: Long = 5000
            withTimeout(timeout) {
                val isShown = pairsRepo.isRiskPairFlow(pairId).first()
                // A pair whose risk notice was already shown gets no dialog and no showcase.
                if (isShown) {
                    cancelJobs()
                    return@withTimeout
                }
                val allZones: List<MarketZone> = pairsRepo.riskZonesFlow().first()
                // The first zone containing the pair decides. A matching zone that is neither
                // innovation nor deflationary posts nothing but still skips the showcase.
                for (zone in allZones) {
                    if (zone.pairIds.any { id -> id == pairId }) {
                        if (zone.id == GeneralConstants.innovationId) {
                            innovationDialog.postValue(Event(true))
                        } else if (zone.id == GeneralConstants.deflationaryId) {
                            deflationaryDialog.postValue(Event(true))
                        }
                        cancelJobs()
                        return@withTimeout
                    }
                }
                // Reached only when the pair is in no risk zone.
                showCaseView.postValue(Event(true))
                cancelJobs()
            }
        }.let { jobs += it }
    }

    private val _chartPageUrl = MutableLiveData<Event<String>>()
    val chartPageUrl = _chartPageUrl as LiveData<Event<String>>

    fun loadChartPageUrl(
        pair: String,
        theme: String,
        width: Float,
        height: Float
    ) {
        _chartPageUrl.postValue(
            Event(
                GeneralConstants.buildWidgetHtml(
                    type = GeneralConstants.TradingViewTypeChart.CANDLE,
                    pair = pair,
                    width = width,
                    height = height,
                    theme = theme
                )
            )
        )
    }

    fun loadPair(pairId: Long) {
        mainDataSource?.let(mainData::removeSource)
        // Collection uses the ViewModel's context, so it stops when the ViewModel is cleared.
        val newSource = pairsRepo.pairFlow(pairId).asLiveData(viewModelScope.coroutineContext)
        mainDataSource = newSource
        mainData.addSource(newSource, this::forwardMainData)

        // Risk data is loaded alongside the pair and reported through pairRisk and pairRiskError.
        pairRiskDialogData.submit(viewModelScope, pairsRepo.pairRiskFlow(pairId))
    }

    fun loadDetailInfo(pairId: Long) {
        _detailInfo.setSource(
            walletRepo.walletDetailFlow(pairId).asLiveData(
                viewModelScope.coroutineContext
            )
        )
        _detailHistoryInfo.setSource(
            walletRepo.walletHistoryFlow(pairId).asLiveData(
                viewModelScope.coroutineContext
            )
        )
    }

    fun isFarsiLanguage(): Boolean {
        return appPreferenceManager.getLanguage() == "fa"
    }

    fun notifyLoginNeeded() {
        // setValue requires the main thread, unlike the postValue calls elsewhere.
        _onLoggedInNeededEvent.value = Event(Unit)
    }

    fun getIsFaLangWithEnNum() = appPreferenceManager.getFaLangWithEnNum()

    fun postMyOrderItemClicked(id: BigInteger) {
        _onMyOrderItemClickedEvent.postValue(Event(id))
    }

    fun setClickedOrderBookItem(orderBookItem: OrderBookItem) {
        clickedOrderBookItem.postValue(orderBookItem)
    }

    fun clearPair() {
        // Observers of pair receive null here despite the non-null type, so they must tolerate it.
        _pair.value = null
    }

    fun toggleFaLangWithEnNum() {
        // The stored flag is flipped by reading it first, so two quick calls return it to its
        // start value.
        appPreferenceManager.setFaLangWithEnNum(
            !getIsFaLangWithEnNum()
        )
    }

    fun setPairFavorite(value: Boolean, pairId: Long) {
        favPairRepo.setFavorite(pairId, value)
    }

    fun checkUserLoggedIn() {
        _hasUserLoggedIn.value = accountManager.isUserLoggedIn()
    }

    fun setSwipeEnable(isEnable: Boolean) {
        _isSwipeEnable.value = Event(isEnable)
    }

    fun isPairDetailEnabled(): Boolean {
        return FeatureToggle.isEnabled(appPreferenceManager, "pair_detail")
    }
}
