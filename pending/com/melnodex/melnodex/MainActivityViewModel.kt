/*
 * Holds the main screen's state: a login flag seeded from the auth manager, config loaded at
 * construction, a ticker string stream, the profile result and one-shot message, navigation and
 * logout events. Mutable sources stay private and are exposed as read-only LiveData. logout()
 * clears session, tokens, caches and stored data, then reloads currencies and pairs.
 */
package com.melnodex.melnodex

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import el.AuthManager
import eh.ConfigRepo
import fl.Event
import fl.LiveDataHolder
import gh.GlobalCurrencyRepository
import fh.CurrencyRepo
import fh.PairsRepository
import ah.AuthRepo
import bh.UtilRepo
import mi.ConfigData
import mi.Profile
import th.ProfileRepository

class MainActivityViewModel(
    private val authManager: AuthManager,
    private val configRepo: ConfigRepo,
    private val profileRepository: ProfileRepository,
    private val globalCurrencyRepository: GlobalCurrencyRepository,
    private val pairsRepository: PairsRepository,
    private val preferenceManager: AppPreferenceManager,
    private val currencyRepo: CurrencyRepo,
    private val authRepo: AuthRepo,
    private val utilRepo: UtilRepo
) : ViewModel() {
    /**
     * Read once at construction, so later session changes reach observers only through logout().
     */
    private val loggedInState = MutableLiveData(authManager.isLoggedIn)
    val loggedIn: LiveData<Boolean> = loggedInState

    private val configData = SubmissionLiveData<ConfigData>()

    /**
     * Init blocks run in declaration order, so the config load starts before configData is handed
     * configRepo.result().
     */
    init {
        configRepo.load()
    }

    init {
        configData.load(viewModelScope, configRepo.result())
    }

    /**
     * The config flow becomes LiveData bound to viewModelScope, so collection stops when the
     * ViewModel is cleared; observers see the holder's liveData.
     */
    val ticker: LiveData<String> = configRepo.flow()
        .asLiveData(viewModelScope.coroutineContext)
        .run {
            LiveDataHolder<String>().apply {
                attach(this@run)
            }.liveData
        }
    private val _remainingSeconds = MediatorLiveData<Long>()
    val remainingSeconds: LiveData<Long> = _remainingSeconds
    var countDownTimer: CountDownTimer? = null
    private val profileSubmission = SubmissionLiveData<Profile>()
    val profile = profileSubmission.result

    private val messages = MediatorLiveData<Event<String>>()
    val messagesLiveData: LiveData<Event<String>> = messages
    private val navigateEvent = MediatorLiveData<Event<Unit>>()
    val navigateEvents: LiveData<Event<Unit>> = navigateEvent
    private val logoutEvent = MediatorLiveData<Event<Unit>>()
    val logoutEvents: LiveData<Event<Unit>> = logoutEvent

    suspend fun logout() {
        authManager.clearSession()
        // postValue is used because this suspend function may run off the main thread.
        loggedInState.postValue(false)
        authRepo.clearTokens()
        authRepo.clearCache()
        // Resetting the last sync to 0 comes after the token and cache clears and before the
        // reloads below.
        preferenceManager.setLastSync(0)
        globalCurrencyRepository.clear()
        profileRepository.clear()

        currencyRepo.load()
        pairsRepository.sync()
        globalCurrencyRepository.clear()
    }

    /**
     * Only wraps Unit in a new Event on logoutEvent; it does not call logout().
     */
    fun requestLogout() {
        logoutEvent.l(Event(Unit))
    }
}
