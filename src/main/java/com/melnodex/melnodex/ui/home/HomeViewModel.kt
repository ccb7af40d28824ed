/*
 * Backs the home screen by turning repository flows into LiveData and StateFlow values the screen
 * observes, and user actions into one-shot Event values. Long-lived sources such as pair price,
 * pair list, news, personal info and campaign are wired at construction through
 * DataSource.setSource. The market lists, KYC status and user level perks are collected in
 * coroutines started from init. Account switching runs on the IO dispatcher: it sets the main
 * account, refetches personal info, clears cached session and currency data, requests a new push
 * token and reloads currencies and pairs. The alias block near the end exposes the same data under
 * the names the screen reads.
 */
package com.melnodex.melnodex.ui.home

import android.accounts.Account
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.wallet.PrivacyMode
import configs.ConfigsRepository
import repository.PairRepository
import currency.CurrencyRepository
import currency.GlobalCurrencyRepository
import common.Event
import common.DataSource
import wallet.WalletRepository
import home.HomeRepository
import status.StatusRepository
import notification.NotificationRepository
import com.melnodex.melnodex.auth.AuthManager as AuthenticationManager
import auth.AuthRepository as AuthenticationRepository
import utils.UtilRepository
import repository.NewsRepository
import profile.ProfileRepository
import promotion.PromotionStatusUseCase
import userlevel.UserLevelPerksUseCase
import com.melnodex.melnodex.models.LatestNewsItem
import com.melnodex.melnodex.models.CampaignData
import com.melnodex.melnodex.models.HomeIcon
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.UserLevelPerk as UserLevelPerks
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.AmbassadorStatus
import com.melnodex.data.GetResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.google.android.gms.tasks.Task
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.math.BigDecimal

/**
 * Hilt supplies every constructor argument, including supportUrl and isAccountSwitched;
 * switchAccount writes true to that injected flow whenever new personal info arrives.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val profileRepo: ProfileRepository,
    private val newsRepository: NewsRepository,
    private val walletRepo: WalletRepository,
    private val homeRepo: HomeRepository,
    private val utilsRepo: UtilRepository,
    private val statusRepo: StatusRepository,
    private val authenticationManager: AuthenticationManager,
    private val appPreferenceManager: AppPreferenceManager,
    private val authenticationRepository: AuthenticationRepository,
    private val globalCurrencyRepository: GlobalCurrencyRepository,
    private val currencyRepo: CurrencyRepository,
    private val pairRepo: PairRepository,
    private val configsRepo: ConfigsRepository,
    private val notificationRepository: NotificationRepository,
    private val mainAuthenticationManager: MainAuthenticationManager,
    private val promotionStatusUseCase: PromotionStatusUseCase,
    private val userLevelPerksUseCase: UserLevelPerksUseCase,
    val supportUrl: String,
    val isAccountSwitched: MutableStateFlow<Boolean>
) : ViewModel() {
    /**
     * Fixed contact links and the call-center number are exposed as plain values; callCenterNumber
     * and callCenterPhone both hand out melnodexPhone.
     */
    val telegramUrl = "https://t.me/Example_Exchange"
    val twitterUrl = "https://twitter.com/example_exchange"
    val instagramUrl = "https://www.instagram.com/example_exchange/"
    val aparatMainPageUrl = "https://www.aparat.com/example_exchange"
    val melnodexPhone = "02100000000"

    /**
     * Read once at construction; later login changes only reach observers after refreshLoginState
     * or refreshUserInfo posts a fresh value.
     */
    private val _hasLoggedIn = MutableLiveData(authenticationManager.isLoggedIn())
    val hasLoggedIn: LiveData<Boolean> = _hasLoggedIn

    /**
     * Collected with viewModelScope's context, so the price stream stops when the view model is
     * cleared; it is exposed only through btcPrice.
     */
    private val _dollarPrice = DataSource<BigDecimal>().apply {
        setSource(
            pairRepo
                .getPairPrice(11L)
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Unlike the other sources, asLiveData gets no view-model context here, so it uses the default
     * empty context.
     */
    private val pairData = DataSource<List<CurrencyPairShort>>().apply {
        setSource(
            pairRepo
                .getPairs()
                .asLiveData()
        )
    }

    val pairs = pairData.hide()

    /**
     * Both equivalents start at -1, the same value resetEquivalents stores; refreshEquivalents
     * replaces them with the values held in preferences.
     */
    private val rialEquivalentData = MutableLiveData(BigDecimal(-1))
    val rialEquivalent: LiveData<BigDecimal> = rialEquivalentData

    private val dollarEquivalentData = MutableLiveData(BigDecimal(-1))
    val dollarEquivalent: LiveData<BigDecimal> = dollarEquivalentData

    private val allNewsData = DataSource<List<LatestNewsItem>>().apply {
        setSource(
            newsRepository
                .getAllNews()
                .asLiveData(viewModelScope.coroutineContext)
        )
    }
    val allNewsItem = allNewsData.hide()

    /**
     * Has no source until loadShortcuts or setDarkModeId runs, so before that shortcutItem has no
     * value and onShortcutClicked finds nothing.
     */
    private val shortcutItemData = DataSource<List<HomeIcon>>()
    val shortcutItem = shortcutItemData.hide()

    private val _onLogInClicked = MutableLiveData<Event<Unit>>()
    val onLogInClicked: LiveData<Event<Unit>> = _onLogInClicked

    private val _onSignupClicked = MutableLiveData<Event<String>>()
    val onSignupClicked: LiveData<Event<String>> = _onSignupClicked

    private val _onGAConnectClicked = MutableLiveData<Event<Unit>>()
    val onGAConnectClicked: LiveData<Event<Unit>> = _onGAConnectClicked

    private val _accountsListData = MutableLiveData<List<Account>>()
    val accountsList: LiveData<List<Account>> = _accountsListData

    private val _currentAccountData = MutableLiveData<Account>()
    val currentAccountData: LiveData<Account> = _currentAccountData

    /**
     * Read from the manager on every access, unlike currentAccountData, which is set once in init.
     */
    val currentAccount: Account?
        get() = mainAuthenticationManager.getMainAccount()

    /**
     * Captured once at construction; it is an empty string when there is no main account.
     */
    var lastAccountName: String =
        mainAuthenticationManager.getMainAccount()?.name.orEmpty()

    /**
     * refreshProfile later swaps in a new call of this same flow, which starts a fresh collection.
     */
    private val personalInfoData = DataSource<PersonalInfo?>().apply {
        setSource(
            profileRepo.getPersonalInfo(true)
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    val personalInfo = personalInfoData.hide()

    private val _campaignData = DataSource<CampaignData?>().apply {
        setSource(
            utilsRepo.getCampaign()
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    val campaignItem = _campaignData.hide()

    /**
     * Without a source until fetchNotificationCount runs, which init does first.
     */
    private val _notificationCountData = DataSource<Int>()
    val notificationCount = _notificationCountData.hide()

    private val _personalInfoErrorsLiveData = MutableLiveData<Event<Unit>>()
    val personalInfoErrorsLiveData: LiveData<Event<Unit>> = _personalInfoErrorsLiveData

    private val _personalInfoSuccessesLiveData = MutableLiveData<Event<Unit>>()
    val personalInfoSuccessesLiveData: LiveData<Event<Unit>> = _personalInfoSuccessesLiveData

    private val _personalInfoLoadingLiveData = MutableLiveData<Event<Boolean>>()
    val personalInfoLoadingLiveData: LiveData<Event<Boolean>> = _personalInfoLoadingLiveData

    private val _gainerList = MutableLiveData<List<CurrencyPair>>()
    val gainers: LiveData<List<CurrencyPair>> = _gainerList

    private val _loserList = MutableLiveData<List<CurrencyPair>>()
    val losers: LiveData<List<CurrencyPair>> = _loserList

    private val _topVolumeList = MutableLiveData<List<CurrencyPair>>()
    val topVolumeList: LiveData<List<CurrencyPair>> = _topVolumeList

    private val _trendsList = MutableLiveData<List<CurrencyPair>>()
    val trendsList: LiveData<List<CurrencyPair>> = _trendsList

    private val _newestList = MutableLiveData<List<CurrencyPair>>()
    val newestList: LiveData<List<CurrencyPair>> = _newestList

    /**
     * The second element carries optional extra data; onPairClicked always sends null there.
     */
    private val _pairClickEvent = MutableLiveData<Event<Pair<Long, Any?>>>()
    val pairClickEvent: LiveData<Event<Pair<Long, Any?>>> = _pairClickEvent

    /**
     * postValue lets this be called from any thread, and the Event wrapper lets the click be
     * consumed once.
     */
    fun onPairClicked(pairId: Long) = _pairClickEvent.postValue(Event(pairId to null))

    private val _selectedTab = MutableLiveData<Int>(0)
    val selectedTab: LiveData<Int> = _selectedTab

    /**
     * Stays null until getKycStatus receives a Success result carrying non-null data.
     */
    private val _kycStatusData = MutableStateFlow<KycStatus?>(null)
    val kycStatus = _kycStatusData.asStateFlow()

    private val _userLevelPerksData = MutableStateFlow<List<UserLevelPerks>>(listOf())
    val userLevelPerksState = _userLevelPerksData.asStateFlow()

    /**
     * Init order matters little between sources, but each market list gets its own IO coroutine,
     * so a slow or endless flow never holds up the others, and they use postValue because they run
     * off the main thread.
     */
    init {
        fetchNotificationCount()
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getGainers().collect {
                _gainerList.postValue(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getLosers().collect {
                _loserList.postValue(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getTopVolume().collect {
                _topVolumeList.postValue(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getTrends().collect {
                _trendsList.postValue(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getNewest().collect {
                _newestList.postValue(it)
            }
        }
        // These use value, which LiveData allows only on the main thread, so they rely on the view
        // model being created there.
        _accountsListData.value = mainAuthenticationManager.getAccounts()
        getKycStatus()
        getUserLevelPerks()
        _currentAccountData.value =
            mainAuthenticationManager.getMainAccount()
    }

    fun switchAccount(accountName: String) = viewModelScope.launch(Dispatchers.IO) {
        // Loading is shown before the account is changed so the screen reacts at once; every exit
        // path below posts false again.
        _personalInfoLoadingLiveData.postValue(Event(true))
        mainAuthenticationManager.setMainAccount(accountName)
        var received = false
        // catch with an empty body turns a failing fetch into a normal end of collection. For
        // example, a thrown network error leaves received false, so the error event below is
        // posted.
        profileRepo.fetchPersonalInfo().catch { }.collect { info ->
            isAccountSwitched.value = true
            // Cached global currencies, session and personal info are cleared before the new info
            // is saved, so the clear cannot wipe the freshly saved data; writing 0 resets the
            // stored last-fetch time.
            appPreferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(0L)
            globalCurrencyRepository.clearGlobalCurrencies()
            authenticationRepository.clearSession()
            profileRepo.clearPersonalInfo()
            profileRepo.savePersonalInfo(info)
            _personalInfoLoadingLiveData.postValue(Event(false))
            _personalInfoSuccessesLiveData.postValue(Event(Unit))
            // Set before the token and reload steps, so a single emission is enough to skip the
            // error branch.
            received = true
            // Runs once per emission, so a flow that emits twice requests a new token twice.
            changeFcmToken()
            // reload currencies and pairs for the switched account
            runBlocking {
                // runBlocking holds this IO thread until both fetches return: currencies finish
                // before pairs start, and the next emission waits for both.
                currencyRepo.fetchCurrencies()
                pairRepo.fetchPairs()
            }
        }
        // Reached when the flow ended with no emission, whether it was empty or failed; loading is
        // turned off and the error event tells the screen the switch did not complete.
        if (!received) {
            _personalInfoLoadingLiveData.postValue(Event(false))
            _personalInfoErrorsLiveData.postValue(Event(Unit))
        }
    }

    /**
     * deleteToken and the token request are issued back to back without waiting on the deletion
     * task. The failure listener does nothing, so only onFcmTokenComplete acts on the outcome.
     */
    private fun changeFcmToken() {
        FirebaseMessaging.getInstance().deleteToken()
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onFcmTokenComplete(task) }
            .addOnFailureListener { }
    }

    /**
     * Only a successful task with a non-null token sends an update. GlobalScope keeps that call
     * alive after the view model is cleared, and any exception it throws is caught.
     */
    private fun onFcmTokenComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let { token ->
                GlobalScope.launch {
                    try {
                        configsRepo.updateFcmToken(token)
                    } catch (ex: Exception) {
                        // a failed token update is ignored
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the previous source with a new flow collection; init and
     * refreshNotifications both come through here.
     */
    fun fetchNotificationCount() {
        _notificationCountData.setSource(
            notificationRepository
                .getNotificationCount()
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * A new call swaps the source, so the shortcut list follows the most recent screenId;
     * setDarkModeId passes its id here.
     */
    fun loadShortcuts(screenId: Int) {
        shortcutItemData.setSource(
            utilsRepo
                .getShortcuts(screenId)
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Assigns with value, so callers must be on the main thread; the numbers come from whatever
     * the preference manager last stored.
     */
    fun refreshEquivalents() {
        dollarEquivalentData.value = appPreferenceManager.getDollarEquivalent()
        rialEquivalentData.value = appPreferenceManager.getRialEquivalent()
    }

    fun onShortcutClicked(id: Long) {
        // Searches only the currently loaded list. If the list is missing, the id is absent or the
        // shortcut has no url, no event is posted.
        val shortcut = shortcutItem.value?.firstOrNull { it.id == id }

        shortcut?.url?.let {
            _onShortcutClicked.postValue(Event(it))
        }
    }

    fun onLoginOrSignup(hasAccount: Boolean, url: String?) {
        // With hasAccount true the url is ignored. Otherwise a non-null url is posted, since
        // postValue returns Unit and the elvis branch never runs after it. A null url posts a
        // signup event carrying an empty string.
        if (hasAccount) _onLogInClicked.postValue(Event(Unit))
        else url?.let {
            _onSignupClicked.postValue(Event(url))
        } ?: _onSignupClicked.postValue(Event(""))
    }

    fun resetFetchTimes() {
        // Writes 0 as the last-fetch time for both favourite markets and notifications.
        appPreferenceManager.saveFavMarketsLastFetchTimeMillis(0L)
        appPreferenceManager.saveNotificationLastFetchTimeMillis(0L)
    }

    fun resetEquivalents() {
        // Stores -1 and then reads the values back, so observers see exactly what the preference
        // manager returns rather than the literal written.
        appPreferenceManager.saveDollarEquivalent(BigDecimal(-1))
        appPreferenceManager.saveRialEquivalent(BigDecimal(-1))
        rialEquivalentData.value = appPreferenceManager.getRialEquivalent()
        dollarEquivalentData.value = appPreferenceManager.getDollarEquivalent()
    }

    fun getUserLevelPerks() = viewModelScope.launch(Dispatchers.IO) {
        // Only a Success with non-null data replaces the list; other results keep the previous
        // perks. StateFlow.value may be set from the IO thread.
        userLevelPerksUseCase
            .invoke(Unit)
            .collect {
                if (it is GetResult.Success) {
                    it.data?.let { list ->
                        _userLevelPerksData.value = list
                    }
                }
            }
    }

    private val _gotToAuthorization = MutableLiveData<Event<Boolean>>()
    val gotToAuthorization: LiveData<Event<Boolean>> = _gotToAuthorization

    private val _onShortcutClicked = MutableLiveData<Event<String>>()
    val onShortcutClicked: LiveData<Event<String>> = _onShortcutClicked

    /**
     * True only when the stored preference equals PrivacyMode.ON.state.
     */
    private val _privacyMode = MutableLiveData(appPreferenceManager.getPrefPrivacy() == PrivacyMode.ON.state)
    val privacyMode: LiveData<Boolean> = _privacyMode

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    fun togglePrivacyMode() {
        // Decides from the stored preference, not from _privacyMode: ON becomes OFF, and any other
        // stored value becomes ON, updating both the LiveData and the preference.
        if (appPreferenceManager.getPrefPrivacy() == PrivacyMode.ON.state) {
            _privacyMode.value = false
            appPreferenceManager.savePrefPrivacy(PrivacyMode.OFF.state)
        } else {
            _privacyMode.value = true
            appPreferenceManager.savePrefPrivacy(PrivacyMode.ON.state)
        }
    }

    fun selectTab(position: Int) {
        // Uses value, so it must be called on the main thread.
        _selectedTab.value = position
    }

    fun refreshLoginState() {
        _hasLoggedIn.postValue(authenticationManager.isLoggedIn())
    }

    fun updateStatus() {
        // viewModelScope runs on the main dispatcher by default, which is why value can be
        // assigned directly once updateStatus returns.
        viewModelScope.launch {
            activationSucceedData.value = Event(statusRepo.updateStatus())
        }
    }

    // The names HomeFragment reads, onto the data above.
    val isUserLoggedIn = hasLoggedIn
    val badgeCount = notificationCount
    /**
     * Wraps the single nullable campaign into a list of zero or one item.
     */
    val campaigns = campaignItem.map { listOfNotNull(it) }
    val tags = shortcutItem
    val assets = pairs
    val loginRequested = onLogInClicked
    val signUpRequested = onSignupClicked
    val userChanged = personalInfoSuccessesLiveData
    val loading = personalInfoLoadingLiveData
    val deepLinkEvent = onShortcutClicked
    val detailsRequested = pairClickEvent
    val statusUpdates = activationSucceed
    val btcPrice = _dollarPrice.hide()
    /**
     * Joins whichever name parts are present. For example, a first name "Sara" with a null last
     * name gives "Sara", and null info gives an empty string.
     */
    val fullName = personalInfo.map { listOfNotNull(it?.firstName, it?.lastName).joinToString(" ") }
    /**
     * A fixed LiveData holding the phone value; it never changes.
     */
    val callCenterNumber: LiveData<String> = MutableLiveData(melnodexPhone)

    // What HomeFragment reads that nothing here has a source for.
    val categories: LiveData<List<Nothing>> = MutableLiveData()
    val userAssets: LiveData<List<Nothing>> = MutableLiveData()
    val userFavorites: LiveData<List<Nothing>> = MutableLiveData()
    val rialDeposit: LiveData<List<Nothing>> = MutableLiveData()
    val ambassadorPrize: LiveData<BigDecimal> = MutableLiveData()
    val ambassadorState: LiveData<AmbassadorStatus?> = MutableLiveData()
    val transferDisabled = MutableStateFlow<Boolean?>(null).asStateFlow()
    val error: LiveData<Event<String>> = MutableLiveData()
    val failure: LiveData<Event<String>> = MutableLiveData()

    fun refreshUserInfo() = refreshLoginState()

    fun refreshNotifications() = fetchNotificationCount()

    fun refreshWallets() = refreshEquivalents()

    fun refreshFavorites() = Unit

    fun refreshAccounts() {
        // Re-reads the account list with value, so like init it needs the main thread.
        _accountsListData.value = mainAuthenticationManager.getAccounts()
    }

    /**
     * Replaces the personal info source with a new call, which restarts collection instead of
     * reusing the first flow.
     */
    fun refreshProfile() = personalInfoData.setSource(
        profileRepo.getPersonalInfo(true).asLiveData(viewModelScope.coroutineContext)
    )

    fun setDarkModeId(darkModeId: Int) = loadShortcuts(darkModeId)

    fun callCenterPhone() = melnodexPhone

    /** Posts [link] as a shortcut link is posted. */
    fun handleDeepLink(fromUser: Boolean, link: String?) {
        // A null link posts nothing; otherwise the link reaches observers of onShortcutClicked and
        // deepLinkEvent.
        link?.let { _onShortcutClicked.postValue(Event(it)) }
    }

    fun getKycStatus() = viewModelScope.launch(Dispatchers.IO) {
        // Mirrors getUserLevelPerks: only a Success with non-null data updates kycStatus, and
        // other results keep the last status, which starts as null.
        promotionStatusUseCase
            .invoke(Unit)
            .collect {
                if (it is GetResult.Success) {
                    it.data?.let { status ->
                        _kycStatusData.value = status
                    }
                }
            }
    }
}
