/*
 * Holds the wallet screen's state (balance items, their summed rial and dollar totals, layout,
 * privacy, search and alert flags) in one MutableStateFlow, exposed read-only through getUiState.
 * Collectors started in init feed it from the repositories. Wallet items, config and the dollar
 * pair each call recalculateTotals, and wallet items and the show-all flag each rerun searchItems.
 * searchItems writes to searchState, whose own collector copies the result into currentItems, or
 * the items above one percent of the total when the chart layout is on. One-shot values such as
 * the error dialog and levelStatus are cleared again after one second.
 */
package com.melnodex.melnodex.ui.wallet

import com.melnodex.melnodex.models.CurrencyAlertResult as CurrencyAlert
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.utils.ListType
import com.melnodex.utils.SubmissionLiveData
import config.AppConfig
import com.melnodex.data.GetResult
import com.melnodex.melnodex.models.KycStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import common.Event
import configs.FeatureFlags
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
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.WalletItemShort
import repository.PairRepository
import profile.ProfileRepository
import promotion.PromotionStatusUseCase
import resource.Resource
import wallet.WalletState
import storage.LocalStorage
import wallet.WalletRepository
import java.math.BigDecimal
import java.math.RoundingMode

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val pairRepo: PairRepository,
    private val profileRepo: ProfileRepository,
    private val appPreferenceManager: AppPreferenceManager,
    private val authManager: AuthManager,
    private val localStorage: LocalStorage<String>,
    private val supportUrl: String,
    val promotionStatusUseCase: PromotionStatusUseCase
) : ViewModel() {

    private val aparatWalletUrl = "https://www.aparat.com/v/NL96M"
    private val melnodexPhone = "02100000000"

    /**
     * Starting state built from saved preferences. recalculateTotals also writes its
     * rialEquivalent and dollarEquivalent in place, and calculatePercentage and
     * getSignificantItems read them there, so this object holds the latest totals alongside the
     * copies in viewModelState.
     */
    private val baseWalletState: WalletState = WalletState(
        isShowAllWalletItemsByRialEquivalent = isShowAllWalletItems(),
        currentLayout = appPreferenceManager.getPrefLayout() ?: ListType.LINEAR.type,
        isPrivacyEnabled = appPreferenceManager.getPrefPrivacy() == PrivacyMode.ON.state,
        rialEquivalent = BigDecimal.ZERO,
        dollarEquivalent = BigDecimal.ZERO
    )

    private val currencyAlertData = SubmissionLiveData<CurrencyAlert>()
    private val currencyAlert: LiveData<Event<CurrencyAlert>> = currencyAlertData.submittedEvent

    /**
     * Last query passed to searchItems. Every new item list reruns the search with it, so the
     * shown list keeps the user's filter.
     */
    private var querySearch: String? = null
    /**
     * Latest full item list, from either the repository stream or the summary fetch. It is null
     * until the first success, and the filters then return null.
     */
    private var allWalletSortByValueItem: List<WalletItemShort>? = null

    private val viewModelState = MutableStateFlow(baseWalletState)
    /**
     * Shared eagerly in viewModelScope, so it holds the latest state from creation on.
     */
    private val uiState = viewModelState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = baseWalletState
    )
    private val mainErrorsData = MutableLiveData<Throwable>()
    val mainErrors: LiveData<Throwable> = mainErrorsData

    private val searchState = MutableStateFlow<List<WalletItemShort>?>(emptyList())
    /**
     * Seeded with the saved show-all flag. A StateFlow ignores a set to the value it already
     * holds, so only a real change reruns the search.
     */
    private val getShortItemsByRialEquivalent = MutableStateFlow(isShowAllWalletItems())

    var personalInfo: LiveData<PersonalInfo>

    init {
        personalInfo = profileRepo.getPersonalInfo(true).mapNotNull { it.data }.asLiveData(viewModelScope.coroutineContext)

        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector, so this also runs one search
            // at start, with querySearch still null.
            getShortItemsByRialEquivalent.collect {
                searchItems(querySearch)
            }
        }

        viewModelScope.launch {
            // Only Success updates the alert fields, and a null payload hides the alert and blanks
            // the message. Loading and error results leave them unchanged.
            walletRepo.getCurrencyAlert().collect { resource ->
                if (resource is Resource.Success) {
                    val data = resource.data
                    viewModelState.value = viewModelState.value.copy(
                        currencyAlertVisibility = data?.hasAlert ?: false,
                        currencyAlertMessage = data?.title ?: ""
                    )
                }
            }
        }

        // Each collector gets its own coroutine, since each collect suspends until its flow ends.
        viewModelScope.launch { collectConfig() }
        viewModelScope.launch { getMainErrors() }
        viewModelScope.launch { collectWalletItems() }
        viewModelScope.launch {
            // With the chart layout the search result is ignored and the items above one percent
            // of the total are shown instead, so a query does not narrow the chart.
            searchState.collect { items ->
                viewModelState.value = viewModelState.value.copy(
                    currentItems = if (viewModelState.value.currentLayout == ListType.CHART.type) getSignificantItems()
                    else items
                )
            }
        }

        viewModelScope.launch { getLocalPair() }
    }

    private suspend fun getMainErrors() {
        try {
            // Only Error resources with a non-null error reach mainErrors. Anything thrown by the
            // flow ends collection silently.
            walletRepo.mainErrors()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Error)?.error }
                .collect { mainErrorsData.value = it }
        } catch (_: Exception) {
        }
    }

    private suspend fun collectWalletItems() {
        try {
            walletRepo.getResponse()
                .onStart { }
                .catch { }
                .onCompletion { }
                .mapNotNull { (it as? Resource.Success)?.data }
                .collect { response ->
                    allWalletSortByValueItem = response
                    // Totals are recalculated before the search, so the chart filter in the
                    // searchState collector reads the new total.
                    recalculateTotals()
                    searchItems(querySearch)
                }
        } catch (_: Exception) {
        }
    }

    private suspend fun collectConfig() {
        try {
            walletRepo.listenConfig()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Success)?.data }
                .collect { configs ->
                    viewModelState.value = viewModelState.value.copy(
                        currencyType = AppConfig.currencyName
                    )
                    recalculateTotals()
                }
        } catch (_: Exception) {
        }
    }

    private suspend fun getLocalPair() {
        try {
            // Takes the first pair of each successful result, passes it to the wallet repository
            // and stores its buy price as dollarPrice, which recalculateTotals divides by. An
            // empty list is dropped.
            pairRepo.usdt()
                .onStart { }
                .onCompletion { }
                .mapNotNull { resource -> (resource as? Resource.Success)?.data?.firstOrNull() }
                .collect { walletRepo.setLocalPair(it); viewModelState.value = viewModelState.value.copy(dollarPrice = it.buy); recalculateTotals() }
        } catch (_: Exception) {
        }
    }

    /**
     * Case-sensitive substring match on currency name or symbol, and a null query applies no text
     * filter. Example: query "BT" keeps symbol "BTC" but not "btc".
     */
    suspend fun searchItems(querySearch: String?) {
        this.querySearch = querySearch
        if (querySearch == null) {
            // The show-all flag is read from preferences on each call, not from
            // getShortItemsByRialEquivalent.
            searchState.emit(filterItems(isShowAllWalletItems()))
        } else {
            searchState.emit(
                filterItems(isShowAllWalletItems())?.filter {
                    it.currency?.name?.contains(querySearch) == true ||
                            it.currency?.symbol?.contains(querySearch) == true
                }
            )
        }
    }

    // When filtering, only items above a minimum rial value are kept; the threshold is lower in rial mode.
    private fun filterItems(isShowAll: Boolean): List<WalletItemShort>? {
        // Example: with toman inactive, an item worth 100_000 is dropped and one worth 100_001
        // kept. A null total counts as zero and is dropped.
        return if (isShowAll) {
            allWalletSortByValueItem?.filter {
                if (!AppConfig.isTomanActive()) {
                    (it.totalInRial ?: BigDecimal.ZERO) > BigDecimal(100_000)
                } else {
                    (it.totalInRial ?: BigDecimal.ZERO) > BigDecimal(1_000_000)
                }
            }
        } else {
            // Each item goes through copy(), so the emitted list holds new item objects.
            allWalletSortByValueItem?.map { it.copy() }
        }
    }

    fun setShowAllItems(isShow: Boolean) {
        // Setting this flow triggers a new search through the collector in init, which reads the
        // saved choice, so it is saved first.
        appPreferenceManager.setPrefShowAllWalletItem(isShow)
        viewModelState.value = viewModelState.value.copy(isShowAllWalletItemsByRialEquivalent = isShow)
        getShortItemsByRialEquivalent.value = isShow
    }

    /**
     * Keeps items worth more than one percent of the stored total. With a zero total or a null
     * item total the percentage is zero and the item is dropped. Example: against 1_000_000, an
     * item of 20_000 gives 2 and is kept, while 10_000 gives exactly 1 and is dropped.
     */
    fun getSignificantItems() = allWalletSortByValueItem?.filter {
        val percentage = if (
            it.totalInRial != null &&
            baseWalletState.rialEquivalent != BigDecimal(0)
        ) {
            calculatePercentage(
                it.totalInRial!!
            )
        } else BigDecimal(0)

        percentage > BigDecimal(1)
    }

    fun changeViewType(viewType: String) {
        // Picking the saved layout again returns early without rebuilding the list.
        if (viewType == appPreferenceManager.getPrefLayout()) return

        appPreferenceManager.savePrefLayout(viewType)

        // Chart layout shows the significant items, and any other layout shows the last search
        // result.
        viewModelState.value = viewModelState.updateAndGet { state ->
            state.copy(
                currentLayout = viewType,
                currentItems = if (viewType == ListType.CHART.type) getSignificantItems()
                else searchState.value
            )
        }
    }

    fun changeSort(isSortByValue: Boolean) {
        appPreferenceManager.setSortByValue(isSortByValue)
        // Reruns the search on the stored list with the saved query.
        viewModelScope.launch { searchItems(querySearch) }
    }

    fun togglePrivacy() {
        // The saved preference, not the state field, decides which mode is current.
        if (appPreferenceManager.getPrefPrivacy() == PrivacyMode.ON.state) {
            viewModelState.value = viewModelState.updateAndGet { it.copy(isPrivacyEnabled = false) }
            appPreferenceManager.savePrefPrivacy(PrivacyMode.OFF.state)
        } else {
            viewModelState.value = viewModelState.updateAndGet { it.copy(isPrivacyEnabled = true) }
            appPreferenceManager.savePrefPrivacy(PrivacyMode.ON.state)
        }
    }

    /**
     * The result is value as a percent of the stored total. divide with a rounding mode keeps the
     * scale of value. Example: 5_000 of 1_000_000 gives 0.5, rounded half-even at scale 0 to 0. A
     * zero total is replaced by one, and the fallback after an arithmetic error also divides by
     * one.
     */
    fun calculatePercentage(value: BigDecimal): BigDecimal {
        return try {
            value.multiply(BigDecimal(100)).divide(
                if (baseWalletState.rialEquivalent == BigDecimal.ZERO) BigDecimal.ONE
                else baseWalletState.rialEquivalent, RoundingMode.HALF_EVEN
            )
        } catch (t: Exception) {
            value.multiply(BigDecimal(100)).divide(BigDecimal.ONE, RoundingMode.HALF_EVEN)
        }
    }

    fun recalculateTotals() {
        var rialEquivalent: BigDecimal = BigDecimal.ZERO

        // Reset first, so an empty or null list leaves a zero total.
        baseWalletState.rialEquivalent = BigDecimal.ZERO

        // Items whose total equals BigDecimal.ZERO are skipped, while null totals pass and add
        // zero. Example: 300_000, null and 900_000 sum to 1_200_000.
        allWalletSortByValueItem
            ?.filter { item -> item.totalInRial != BigDecimal.ZERO }
            ?.forEach { item ->
                rialEquivalent = rialEquivalent.add(item.totalInRial ?: BigDecimal.ZERO)

                baseWalletState.rialEquivalent = rialEquivalent
            }

        val usdtPrice = viewModelState.value.dollarPrice

        if (usdtPrice != null) {
            // Without a dollar price the previous dollarEquivalent stays. Example: 1_200_000 at a
            // price of 600_000 gives 2, at the rial total's scale.
            baseWalletState.dollarEquivalent =
                baseWalletState.rialEquivalent.divide(usdtPrice, RoundingMode.HALF_EVEN)
        }

        viewModelState.value = viewModelState.value.copy(
            rialEquivalent = baseWalletState.rialEquivalent,
            dollarEquivalent = baseWalletState.dollarEquivalent
        )

        // Both sums are saved to preferences whenever dollarEquivalent is non-null.
        baseWalletState.dollarEquivalent?.let {
            appPreferenceManager.saveRialEquivalent(rialEquivalent)
            appPreferenceManager.saveDollarEquivalent(it)
        }
    }

    /**
     * Hides the currency alert and blanks its message. querySearch is left unchanged.
     */
    fun clearQuerySearch() {
        viewModelState.value = viewModelState.value.copy(
            currencyAlertVisibility = false,
            currencyAlertMessage = ""
        )
    }

    /** The balances are loaded again on each start of the tab, for a signed-in user only. */
    fun shouldReload() = isLoggedIn()

    /** Asks the exchange to look for deposits confirmed since, then loads the balances again. */
    fun reload() {
        viewModelScope.launch {
            viewModelState.value = viewModelState.value.copy(isRefreshing = true)
            // Each non-Loading refresh result starts a summary fetch in its own coroutine.
            // isRefreshing is cleared only after the refresh flow completes.
            walletRepo.refreshFunds().collect { if (it !is Resource.Loading) getWalletItemsSummaryTrue() }
            viewModelState.value = viewModelState.value.copy(isRefreshing = false)
        }
    }

    fun getUiState(): StateFlow<WalletState> = uiState
    fun isShowAllWalletItems() = appPreferenceManager.getPrefShowAllWalletItem()
    /**
     * The feature counts as on only when the stored flag's value is 1.
     */
    fun isWalletFeatureEnabled() = FeatureFlags.fromStorage(localStorage).value == 1
    fun isLoggedIn(): Boolean = authManager.isLoggedIn()
    fun getQuerySearch() = querySearch
    fun getAparatWalletUrl(): String = aparatWalletUrl
    fun getAuthManager(): AuthManager = authManager


    /**
     * Collects the user's authentication status and marks whether the user's level is above 1.
     */
    fun getUserAuthenticationLevel() {
        viewModelScope.launch {
            viewModelScope.launch {
                // Each result goes to emitAuthenticationLevel, which drives the shimmer and level
                // fields.
                promotionStatusUseCase(Unit).collect { resource ->
                    emitAuthenticationLevel(resource)
                }
            }
        }
    }

    private suspend fun emitAuthenticationLevel(resource: GetResult<KycStatus>?) {
        // levelStatus is true for a level above 1, such as 2. It holds for one second and is then
        // reset to null. A Success without data goes straight to the reset.
        if (resource is GetResult.Success) {
            resource.data?.let {
                viewModelState.value = viewModelState.value.copy(
                    levelStatus = it.level > 1,
                    isLevelPromotionItemShimmer = false
                )
            }
            delay(1000)
            viewModelState.value = viewModelState.value.copy(
                levelStatus = null, isLevelPromotionItemShimmer = false
            )
        } else if (resource is GetResult.Loading) {
            viewModelState.value = viewModelState.value.copy( isLevelPromotionItemShimmer = true)
        } else {
            // Any other result, null included, only stops the shimmer.
            viewModelState.value = viewModelState.value.copy( isLevelPromotionItemShimmer = false)
        }
    }

    fun getWalletItemsSummaryTrue() {
        // Each call starts another collector, and earlier ones keep running.
        viewModelScope.launch {
            walletRepo.getWalletItemsSummary().collect { resource ->
                emitWalletItemsSummary(resource)
            }
        }
    }

    private suspend fun emitWalletItemsSummary(resource: Resource<List<WalletItemShort>>?) {
        // Follows the same path as collectWalletItems: store the list, recompute totals, then
        // search with the saved query.
        if (resource is Resource.Success) {
            allWalletSortByValueItem = resource.data
            recalculateTotals()
            val search = getQuerySearch()
            searchItems(search)
            // toman is cleared once items exist. With an empty or null list it keeps its previous
            // value.
            if (!allWalletSortByValueItem
                    .isNullOrEmpty()
            ) {
                viewModelState.value = viewModelState.value.copy(toman = null)
            }

        } else if (resource is Resource.Error) {
            // The error message shows for one second and is then cleared, while toman shows "-".
            viewModelState.value = viewModelState.value.copy(
                isShimmer = false,
                errorDialog = resource.error?.message,
                toman = "-"
            )
            delay(1000)
            viewModelState.value = viewModelState.value.copy(
                errorDialog = null
            )

        } else if (resource is Resource.Loading) {
            // While loading, toman shows "-". A later success with items clears it.
            viewModelState.value = viewModelState.value.copy(
                toman = "-"
            )

        }
    }
}
