package com.melnodex.melnodex.ui.wallet

import alert.CurrencyAlert
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.utils.ListType
import com.melnodex.utils.SubmissionLiveData
import common.AppConfig
import common.Event
import common.SourceLiveData
import features.isFeatureEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import model.PersonalInfo
import model.WalletItemShort
import pairdata.PairRepository
import portfoliodata.PortfolioRepository
import profiledata.ProfileRepository
import promotion.PromotionStatusUseCase
import resource.Resource
import state.WalletState
import storage.LocalStorage
import tracking.ShowAllItemsTracker
import walletdata.WalletRepository
import java.math.BigDecimal
import java.math.RoundingMode

class WalletViewModel(
    private val walletRepo: WalletRepository,
    private val pairRepo: PairRepository,
    private val profileRepo: ProfileRepository,
    private val portfolioRepo: PortfolioRepository,
    private val appPreferenceManager: AppPreferenceManager,
    private val authManager: AuthManager,
    private val localStorage: LocalStorage<String>,
    private val supportUrl: String,
    val promotionStatusUseCase: PromotionStatusUseCase?
) : ViewModel() {

    private val aparatWalletUrl = "https://www.aparat.com/v/NL96M"
    private val melnodexPhone = "02100000000"

    private val baseWalletState: WalletState = WalletState(
        isShowAllWalletItemsByRialEquivalent = isShowAllWalletItems(),
        currentLayout = appPreferenceManager.prefLayout ?: ListType.LINEAR.type,
        isPrivacyEnabled = appPreferenceManager.prefPrivacy == PrivacyMode.ON.state,
        rialEquivalent = BigDecimal.ZERO,
        dollarEquivalent = BigDecimal.ZERO
    )

    private val currencyAlertData = SubmissionLiveData<CurrencyAlert>()
    private val currencyAlert: LiveData<Event<CurrencyAlert>> = currencyAlertData.submittedEvent

    private var querySearch: String? = null
    private var allWalletSortByValueItem: List<WalletItemShort>? = null

    private val viewModelState = MutableStateFlow(baseWalletState)
    private val uiState = viewModelState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = baseWalletState
    )
    private val mainErrorsData = MutableLiveData<Throwable>()
    val mainErrors: LiveData<Throwable> = mainErrorsData

    private val searchState = MutableStateFlow<List<WalletItemShort>?>(emptyList())
    private val getShortItemsByRialEquivalent = MutableStateFlow(isShowAllWalletItems())

    var personalInfo: LiveData<PersonalInfo>
    private val personalInfoData = SourceLiveData<PersonalInfo>()

    init {
        personalInfoData.setSource(profileRepo.getPersonalInfo(true).asLiveData(viewModelScope.coroutineContext))
        personalInfo = personalInfoData.toLiveData()

        viewModelScope.launch(Dispatchers.IO) {
            // StateFlow emits its current value first, so this runs one search at start. It runs
            // again only when the flag actually changes.
            getShortItemsByRialEquivalent.collect {
                searchItems(querySearch)
            }
        }

        viewModelScope.launch {
            // Non-success results leave the alert unchanged. Null data hides it.
            walletRepo.getCurrencyAlert().collect { resource ->
                if (resource is Resource.Success) {
                    val data = resource.data
                    viewModelState.value = viewModelState.value.copy(
                        currencyAlertVisibility = data?.isVisible() ?: false,
                        currencyAlertMessage = data?.message() ?: ""
                    )
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) { walletTask() }
        // This runs on the main dispatcher because it assigns LiveData.value.
        viewModelScope.launch { getMainErrors() }
        viewModelScope.launch { walletTask2() }
        viewModelScope.launch {
            // In chart layout the search results are ignored and only significant items are shown.
            searchState.collect { items ->
                viewModelState.value = viewModelState.value.copy(
                    currentItems = if (viewModelState.value.currentLayout == ListType.CHART.type) getSignificantItems()
                    else items
                )
            }
        }

        viewModelScope.launch(Dispatchers.IO) { getLocalPair() }
    }

    private suspend fun getMainErrors() {
        try {
            walletRepo.mainErrors()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Error)?.e }
                .collect { mainErrorsData.value = it }
        } catch (_: Exception) {
        }
    }

    private suspend fun walletTask2() {
        try {
            walletRepo.getResponse()
                .onStart { }
                .catch { }
                .onCompletion { }
                .mapNotNull { (it as? Resource.Success)?.data }
                .collect { response ->
                    allWalletSortByValueItem = response.data
                    // Totals are recalculated before searching so that chart mode's significant
                    // items use the new total.
                    recalculateTotals()
                    searchItems(querySearch)
                }
        } catch (_: Exception) {
        }
    }

    private suspend fun walletTask() {
        try {
            walletRepo.listenConfig()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Success)?.data }
                .collect { configs ->
                    AppConfig.setAppConfig(configs)
                    // The config must be stored before the currency title and totals are read,
                    // because both read AppConfig.
                    viewModelState.value = viewModelState.value.copy(
                        currencyType = AppConfig.getAppCurrencyData()?.title
                    )
                    recalculateTotals()
                }
        } catch (_: Exception) {
        }
    }

    private suspend fun getLocalPair() {
        try {
            pairRepo.usdt()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Success)?.data?.firstOrNull() }
                .collect { walletRepo.setLocalPair(it) }
        } catch (_: Exception) {
        }
    }

    suspend fun searchItems(querySearch: String?) {
        // The query is kept so that later refreshes, sort changes and show-all changes reapply it.
        this.querySearch = querySearch
        if (querySearch == null) {
            searchState.emit(filterItems(isShowAllWalletItems()))
        } else {
            searchState.emit(
                filterItems(isShowAllWalletItems())?.filter {
                    // Matching is case-sensitive. A null query skips filtering.
                    it.pair.name?.contains(querySearch) == true ||
                            it.pair.symbol.contains(querySearch)
                }
            )
        }
    }

    // When filtering, only items above a minimum rial value are kept; the threshold is lower in rial mode.
    private fun filterItems(isShowAll: Boolean): List<WalletItemShort>? {
        return if (isShowAll) {
            allWalletSortByValueItem?.filter {
                if (AppConfig.isRialMode()) {
                    (it.rialEquivalent ?: BigDecimal.ZERO) > BigDecimal(100_000)
                } else {
                    (it.rialEquivalent ?: BigDecimal.ZERO) > BigDecimal(1_000_000)
                }
            }
        } else {
            // In this mode no threshold applies; every item is passed on as a copy.
            allWalletSortByValueItem?.map { it.copy() }
        }
    }

    fun setShowAllItems(isShow: Boolean) {
        // Setting this flow triggers a new search through the collector in init.
        getShortItemsByRialEquivalent.value = isShow
        appPreferenceManager.setPrefShowAllWalletItem(isShow)
        ShowAllItemsTracker.track(isShow)
    }

    fun getSignificantItems() = allWalletSortByValueItem?.filter {
        val percentage = if (
            it.rialEquivalent != null &&
            baseWalletState.rialEquivalent != BigDecimal(0)
        ) {
            calculatePercentage(
                it.rialEquivalent!!
            )
        } else BigDecimal(0)

        // Keeps holdings above 1% of the total. With whole-number amounts, 1.4% rounds to 1 and is
        // dropped, while 1.6% rounds to 2 and is kept.
        percentage > BigDecimal(1)
    }

    fun changeViewType(viewType: String) {
        // An unchanged layout causes no save and no state update.
        if (viewType == appPreferenceManager.prefLayout) return

        appPreferenceManager.savePrefLayout(viewType)

        viewModelState.value = viewModelState.updateAndGet { state ->
            state.copy(
                currentLayout = viewType,
                currentItems = if (viewType == ListType.CHART.type) getSignificantItems()
                else searchState.value
            )
        }
    }

    fun changeSort(isSortByValue: Boolean) {
        appPreferenceManager.sortByValue = isSortByValue
        viewModelScope.launch { searchItems(querySearch) }
    }

    fun togglePrivacy() {
        // The saved preference, not the UI state, decides which way the toggle goes.
        if (appPreferenceManager.prefPrivacy == PrivacyMode.ON.state) {
            viewModelState.value = viewModelState.updateAndGet { it.copy(isPrivacyEnabled = false) }
            appPreferenceManager.savePrefPrivacy(PrivacyMode.OFF.state)
        } else {
            viewModelState.value = viewModelState.updateAndGet { it.copy(isPrivacyEnabled = true) }
            appPreferenceManager.savePrefPrivacy(PrivacyMode.ON.state)
        }
    }

    fun calculatePercentage(value: BigDecimal): BigDecimal {
        return try {
            // The quotient keeps the scale of value × 100, so whole-number inputs give whole
            // percentages: 250,000 of a 1,000,000 total gives 25. A zero total divides by one
            // instead, returning value × 100.
            value.multiply(BigDecimal(100)).divide(
                if (baseWalletState.rialEquivalent == BigDecimal.ZERO) BigDecimal.ONE
                else baseWalletState.rialEquivalent, RoundingMode.HALF_EVEN
            )
        } catch (t: Exception) {
            // Reached when the division throws, for example when a total such as 0.00 is not equal
            // to ZERO and the division by it fails.
            value.multiply(BigDecimal(100)).divide(BigDecimal.ONE, RoundingMode.HALF_EVEN)
        }
    }

    fun recalculateTotals() {
        var rialEquivalent: BigDecimal = BigDecimal.ZERO

        // The total is reset first so that a null or empty list leaves zero instead of the
        // previous total.
        baseWalletState.rialEquivalent = BigDecimal.ZERO

        // Only exact ZERO items are skipped. Null amounts still pass the filter and add zero.
        allWalletSortByValueItem
            ?.filter { item -> item.rialEquivalent != BigDecimal.ZERO }
            ?.forEach { item ->
                rialEquivalent = rialEquivalent.add(item.rialEquivalent ?: BigDecimal.ZERO)

                baseWalletState.rialEquivalent = rialEquivalent
            }

        val usdtPrice = viewModelState.value.dollarPrice

        // Without a dollar price, the previous dollar value is kept. The result keeps the rial
        // total's scale, so 1,250,000 / 500,000 with scale 0 gives 2.
        if (usdtPrice != null) {
            baseWalletState.dollarEquivalent =
                baseWalletState.rialEquivalent.divide(usdtPrice, RoundingMode.HALF_EVEN)
        }

        viewModelState.value = viewModelState.value.copy(
            rialEquivalent = baseWalletState.rialEquivalent,
            dollarEquivalent = baseWalletState.dollarEquivalent
        )

        // Both totals are saved only when a dollar value exists.
        baseWalletState.dollarEquivalent?.let {
            appPreferenceManager.saveRialEquivalent(rialEquivalent)
            appPreferenceManager.saveDollarEquivalent(it)
        }
    }

    fun clearQuerySearch() {
        // Only the currency alert is hidden; the stored query is left as is.
        viewModelState.value = viewModelState.value.copy(
            currencyAlertVisibility = false,
            currencyAlertMessage = ""
        )
    }

    fun getUiState(): StateFlow<WalletState> = uiState
    fun isShowAllWalletItems() = appPreferenceManager.prefShowAllWalletItem
    fun isWalletFeatureEnabled() = isFeatureEnabled(appPreferenceManager, "wallet")
    fun isLoggedIn(): Boolean = authManager.isLoggedIn()
    fun getQuerySearch() = querySearch
    fun getAparatWalletUrl(): String = aparatWalletUrl
    fun getAuthManager(): AuthManager = authManager
}
