/*
 * Backs the dashboard screen by loading the user's profile, unread notification count, KYC status
 * and level perks from repositories and use cases, and exposing them as LiveData or StateFlow.
 * One-time UI actions such as opening a URL, showing the logout dialog, log-in clicks and logout
 * progress are posted wrapped in Event. Profile loading starts in init. After that,
 * updatePersonalInfoIfNeeded reloads the profile only when the main account name differs from
 * currentAccountName. logoutUser runs a fixed sequence: it requests a new FCM token, calls the
 * server logout, removes the account, clears cached currency and user data, and then signals
 * completion.
 */
package com.melnodex.melnodex.ui.dashboard

import auth.AuthRepository
import android.accounts.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import configs.ConfigsRepository
import com.melnodex.melnodex.auth.AuthConstants
import currency.GlobalCurrencyRepository
import com.melnodex.data.GetResult
import com.melnodex.utils.CoroutineErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.UserLevelPerk
import notification.NotificationRepository
import userlevel.UserLevelPerksUseCase
import profile.ProfileRepository
import promotion.PromotionStatusUseCase
import status.StatusRepository
import common.Event
import com.melnodex.utils.SwitchingLiveData

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val authConstants: AuthConstants,
    val authRepo: AuthRepository,
    val statusRepo: StatusRepository,
    val mainAuthenticationManager: MainAuthenticationManager,
    val globalCurrencyRepository: GlobalCurrencyRepository,
    val preferenceManager: AppPreferenceManager,
    private val profileRepo: ProfileRepository,
    private val configRepo: ConfigsRepository,
    private val notificationRepository: NotificationRepository,
    val isAccountSwitched: MutableStateFlow<Boolean>,
    private val promotionStatusUseCase: PromotionStatusUseCase,
    private val getUserLevelPerksUseCase: UserLevelPerksUseCase,
) : ViewModel() {

    private val cafeBazaarInstallUrl = "https://cafebazaar.ir/app/com.melnodex.melnodex"

    /**
     * Holds the main account name at construction. updatePersonalInfoIfNeeded compares against it
     * and moves it forward only once non-null profile data has arrived for the new account.
     */
    var currentAccountName: String? = mainAuthenticationManager.getMainAccount()?.name

    private val _personalInfo = MutableLiveData<PersonalInfo?>()
    val personalInfo = _personalInfo as LiveData<PersonalInfo?>

    private val _openUrlLiveData = MutableLiveData<Event<String>>()
    val openUrlLiveData = _openUrlLiveData as LiveData<Event<String>>

    /**
     * Recomputed on every personalInfo emission. Each new profile value starts a liveData block
     * that reports whether a main account exists at that moment, so the logout option follows
     * profile changes.
     */
    val showLogOut: LiveData<Boolean> =
        personalInfo.switchMap { liveData { emit(mainAuthenticationManager.getMainAccount() != null) } }
    private val _isLoggingOut = MediatorLiveData<Event<Boolean>>()
    val isLoggingOut = _isLoggingOut as LiveData<Event<Boolean>>

    private val _onLoggedOut = MutableLiveData<Event<Unit>>()
    val onLoggedOut = _onLoggedOut as LiveData<Event<Unit>>


    /**
     * Combines the IO dispatcher with CoroutineErrorHandler. The init and
     * updatePersonalInfoIfNeeded coroutines run here, off the main thread, which is why they
     * publish with postValue.
     */
    private val coroutineContext = Dispatchers.IO + CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    private val _showConfirmationLogoutDialog = MutableLiveData<Event<Boolean>>()
    val showConfirmationLogoutDialog = _showConfirmationLogoutDialog as LiveData<Event<Boolean>>

    private val _onLogInClicked = MutableLiveData<Event<Boolean>>()
    val onLogInClicked = _onLogInClicked as LiveData<Event<Boolean>>

    private val _hasAccount = MutableLiveData<Boolean>()
    val hasAccount = _hasAccount as LiveData<Boolean>

    /**
     * refreshNotificationCount replaces this holder's source through setSource, while the UI
     * observes it through notificationCount.
     */
    private val _notificationCountData = SwitchingLiveData<Int>()
    val notificationCount: LiveData<Int> = _notificationCountData.toLiveData()

    private val _kycStatusData = MutableLiveData<KycStatus?>(null)
    val kycStatus = _kycStatusData as MutableLiveData<KycStatus?>


    private val _userLevelPerks = MutableStateFlow<List<UserLevelPerk>>(emptyList())
    val userLevelPerks = _userLevelPerks.asStateFlow()

    init {
        viewModelScope.launch(coroutineContext) {
            // A non-null cached profile is posted. A null emission triggers refreshPersonalInfo
            // instead, so this path never posts null to _personalInfo.
            profileRepo.getPersonalInfo()
                .collect { personalInfo ->
                    if (personalInfo != null) _personalInfo.postValue(personalInfo!!)
                    else profileRepo.refreshPersonalInfo()
                        .collect { }
                }
        }
        // Subscribes to the unread count as soon as the ViewModel is created.
        refreshNotificationCount()
    }

    private val activationSucceedData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    /**
     * With at least one device account, activationSucceed fires after refreshStatus has run. With
     * no accounts it fires immediately. Observers receive the event in both branches.
     */
    fun updateStatus() {
        val accounts = accountManager.accounts
        if (accounts.isNotEmpty()) {
            viewModelScope.launch {
                statusRepo.refreshStatus()
                // Assigning value directly works here because viewModelScope.launch without a
                // context runs on the main dispatcher.
                activationSucceedData.value = Event(Unit)
            }
        } else {
            activationSucceedData.value = Event(Unit)
        }
    }


    /**
     * Handles the token requested during logout. A successful, non-null token is sent to
     * configRepo from GlobalScope, so the upload is not tied to viewModelScope and can outlive
     * this ViewModel. Upload errors are caught and dropped.
     */
    private val onFcmTokenTask = OnCompleteListener<String> { task ->
        if (task.isSuccessful) {
            val token = task.result
            token?.let {
                GlobalScope.launch {
                    try {
                        configRepo.updateFcmToken(token)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    fun resetCurrencyEquivalents() {
        preferenceManager.saveDollarEquivalent(BigDecimal(-1))
        preferenceManager.saveRialEquivalent(BigDecimal(-1))
    }

    fun refreshNotificationCount() {
        _notificationCountData.setSource(
            notificationRepository.getUnreadCount().asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun updateHasAccount() {
        // True only when getAccounts returns a non-null, non-empty collection. Both null and empty
        // yield false.
        _hasAccount.value =
            !(mainAuthenticationManager.getAccounts().let { accounts -> accounts == null || accounts.isEmpty() })
    }

    fun isAuthenticated(): Boolean = mainAuthenticationManager.isAuthenticated()

    fun postOnLogInClicked(isDashboardTab: Boolean) {
        _onLogInClicked.postValue(Event(isDashboardTab))
    }

    fun requestLogoutConfirmation() {
        _showConfirmationLogoutDialog.postValue(Event(true))
    }

    fun updatePersonalInfoIfNeeded() {
        viewModelScope.launch(coroutineContext) {
            val newAccountName = mainAuthenticationManager.getMainAccount()?.name
            // Runs only when the main account changed since the last successful load, for example
            // after switching from one account to another, or after signing in when the name was
            // null. For each refresh emission the cached flow is collected. A null profile leaves
            // currentAccountName unchanged, so a later call will try again.
            if (currentAccountName != newAccountName) {
                profileRepo
                    .refreshPersonalInfo()
                    .collect { catchData ->
                        profileRepo.getPersonalInfo().collect { personalInfo ->
                            if (personalInfo != null) {
                                currentAccountName = newAccountName
                                _personalInfo.postValue(personalInfo)
                            }
                        }

                    }
            }
        }
    }

    fun getKycStatus() {
        viewModelScope.launch {
            // Only Success results carrying non-null data are posted. Any other result, and null
            // data, leave the previous kycStatus in place.
            promotionStatusUseCase(Unit)
                .collect {
                    when (it) {
                        is GetResult.Success -> {
                            val data = it.data
                            if (data != null) {
                                _kycStatusData.postValue(data)
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    fun getUserLevelPerks() {
        viewModelScope.launch {
            // Same filtering as getKycStatus. Perks stay an empty list until a Success with
            // non-null data arrives.
            getUserLevelPerksUseCase(Unit)
                .collect {
                    when (it) {
                        is GetResult.Success -> it.data?.let { perks ->
                            _userLevelPerks.value = perks
                        }
                        else -> Unit
                    }
                }
        }
    }

    fun logoutUser() {
        viewModelScope.launch {
            // Calls deleteToken and then requests the token again. The onFcmTokenTask listener
            // uploads the result.
            FirebaseMessaging.getInstance().deleteToken()
            FirebaseMessaging.getInstance().token.addOnCompleteListener(onFcmTokenTask)
                .addOnFailureListener { }

            // Posted before any server or local cleanup, and paired with the false event posted at
            // the end of this coroutine.
            _isLoggingOut.postValue(Event(true))

            try {
                // A failing server logout is caught, so the local account and data cleanup below
                // still runs.
                authRepo.logout().collect()
            } catch (e: Exception) {
            }
            // remove my account
            mainAuthenticationManager.removeAccount()

            // resets last time that we have fetched my currencies
            preferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(0)

            // Clears cached currencies and stored user data after the account is removed, along
            // with the zeroed currency fetch time above.
            globalCurrencyRepository.clearAll()
            authRepo.clearUserData()

            // If getMainAccount still returns an account after removal, that account's profile is
            // refreshed before logout is reported as finished.
            if (mainAuthenticationManager.getMainAccount() != null) {
                profileRepo.refreshPersonalInfo().collect()
            }
            _isLoggingOut.postValue(Event(false))
            _onLoggedOut.postValue(Event(Unit))
        }
    }

    /**
     * Sets the favourite-markets and notification last-fetch times to 0, the same value logoutUser
     * writes for the currency fetch time.
     */
    fun resetFavMarketAndNotificationTime() {
        viewModelScope.launch {
            preferenceManager.saveFavMarketsLastFetchTimeMillis(0)
            preferenceManager.saveNotificationLastFetchTimeMillis(0)
        }
    }

    /** [updatePersonalInfoIfNeeded], as the fragment names it. */
    fun refreshUserData() = updatePersonalInfoIfNeeded()

    /** Opens the app's page in the store. */
    fun openStorePage() {
        // Only posts the store URL as an Event. Opening it is left to whatever observes
        // openUrlLiveData.
        _openUrlLiveData.postValue(Event(cafeBazaarInstallUrl))
    }
}
