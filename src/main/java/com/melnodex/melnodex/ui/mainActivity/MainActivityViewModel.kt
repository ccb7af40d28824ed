/*
 * Holds app-wide state for the main activity. On creation it queues the current-feature dialog,
 * starts a config fetch and connects the config flows for the latest and minimum-supported
 * versions to LiveData. It allows the update reminder once per 24 hours, checked against a stored
 * timestamp. It exposes a force-update check and a login flag that is refreshed on demand. Logout
 * clears auth, tokens, user data and caches in a fixed order, then resyncs currencies and pairs.
 */
package com.melnodex.melnodex.ui.mainActivity

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.DialogsShowState
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import configs.ConfigsRepository
import currency.CurrencyRepository
import repository.PairRepository
import com.melnodex.melnodex.auth.AuthManager
import currency.GlobalCurrencyRepository
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.UpdateInfo
import resource.Resource
import profile.ProfileRepository
import auth.AuthRepository
import utils.UtilRepository

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    val authManager: AuthManager,
    val isAccountSwitched: MutableStateFlow<Boolean>,
    private val configRepo: ConfigsRepository,
    private val profileRepository: ProfileRepository,
    private val globalCurrencyRepository: GlobalCurrencyRepository,
    private val pairsRepository: PairRepository,
    private val preferenceManager: AppPreferenceManager,
    private val currencyRepo: CurrencyRepository,
    private val authRepo: AuthRepository,
    private val utilRepo: UtilRepository
) : ViewModel() {

    val dialogsShowState = MutableLiveData<Event<DialogsShowState>>()

    /**
     * Seeded with the login state at construction. It changes only when refreshLoginState is
     * called.
     */
    private val _hasLoggedIn = MutableLiveData(authManager.isLoggedIn())
    val hasLoggedIn: LiveData<Boolean> = _hasLoggedIn

    val lastVersionText = SubmissionLiveData<UpdateInfo>()

    /**
     * Stays false until checkForceUpdate receives a success.
     */
    private val _isForceUpdate = MutableLiveData(Event(false))
    val isForceUpdate: LiveData<Event<Boolean>> = _isForceUpdate

    private val lastSupportedData = DataSource<String>()

    val lastSupportedText: LiveData<String>

    private val _remainingTime = MutableLiveData<Long>()
    private val remainingTime: LiveData<Long> = _remainingTime

    private val _closeNeeded = MutableLiveData<Event<Unit>>()
    private val closeNeeded: LiveData<Event<Unit>> = _closeNeeded

    private val _showLastVersionInfDialogNeeded = MutableLiveData<Event<UpdateInfo>>()
    private val showLastVersionInfDialogNeeded: LiveData<Event<UpdateInfo>> = _showLastVersionInfDialogNeeded

    private var timer: CountDownTimer? = null

    init {
        // Set first in init, so the initial dialog state is the current-feature one.
        dialogsShowState.value = Event(DialogsShowState.CURRENT_FEATURE)

        configRepo.fetchConfigs()

        lastVersionText.submit(viewModelScope, configRepo.getLastVersionFlow())

        // asLiveData collects the flow in the view model's coroutine context, and only while the
        // LiveData has active observers.
        val configLiveData = configRepo
            .getLastSupportedFlow()
            .asLiveData(viewModelScope.coroutineContext)

        lastSupportedData.addSource(configLiveData)

        // Assigned after addSource, so the exposed LiveData is backed by the config source.
        lastSupportedText = lastSupportedData.getLiveData()
    }

    fun shouldShowVersionInfo(): Boolean {
        // 24*60*60*1000 is 86,400,000 ms and fits in an Int. If the info was last shown 25 hours
        // ago the result is true; after 23 hours it is false.
        val oneDayAgo = System.currentTimeMillis() - (24 * 60 * 60 * 1000) // 1 day in milliseconds
        return preferenceManager.getLastShowVersionInfoTimeMillis() < oneDayAgo
    }

    /**
     * Suspends, and each step runs in sequence. The global currency cache is cleared both before
     * and after the currency and pair syncs, so its final clear comes after both syncs have
     * returned.
     */
    suspend fun logout() {
        authManager.logout()
        authRepo.clearTokens()
        authRepo.clearUserData()
        // Sets the global currencies' stored last-fetch time to 0 ms.
        preferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(0L)
        globalCurrencyRepository.clearCache()
        profileRepository.clearCache()
        currencyRepo.syncCurrencies()
        pairsRepository.syncPairs()
        globalCurrencyRepository.clearCache()
    }

    fun checkForceUpdate(versionNumber: String) {
        viewModelScope.launch {
            configRepo.checkForceUpdate(versionNumber).collect {
                // Only Success changes the flag. Error and Loading are ignored, so the previous
                // force-update value stays.
                when (it) {
                    is Resource.Success -> _isForceUpdate.value = Event(it.data)
                    else -> {}
                }
            }
        }
    }

    fun refreshLoginState() {
        // postValue can be called from any thread. The new value is applied on the main thread
        // later.
        _hasLoggedIn.postValue(authManager.isLoggedIn())
    }

    /**
     * Same LiveData as lastSupportedText.
     */
    val minimumSupportedVersion: LiveData<String> get() = lastSupportedText

    fun shouldRemindUpdate() = shouldShowVersionInfo()

    /**
     * Saving the current time restarts the 24-hour window that shouldShowVersionInfo checks.
     */
    fun updateLastShowVersionInfoTime() {
        preferenceManager.setLastShowVersionInfoTimeMillis(System.currentTimeMillis())
    }
}
