/*
 * Coordinates app startup: it loads remote configs and reference data, checks the user's profile
 * for analytics and a beta-service flag, and decides whether an authentication step is needed.
 * Three flags, set by data loading, by authentication and by the view, feed isDone, which emits
 * Event(true) once all are true. Config observation runs first under a 3.7 s timeout, and initData
 * starts only after it ends or times out. Profile work runs in a separate coroutine.
 */
package com.melnodex.melnodex.ui.startup

import android.accounts.AccountManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.addSourcesWithAction
import status.StatusRepository
import configs.ConfigsRepository
import currency.CurrencyRepository
import repository.PairRepository
import config.AppConfig
import common.Event
import ir.dorravo.analytics.MetrixAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import storage.LocalStorage
import com.melnodex.melnodex.models.AppInitData
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import resource.Resource
import profile.ProfileRepository

@HiltViewModel
class StartupViewModel @Inject constructor(
    private val configsRepo: ConfigsRepository,
    private val statusesRepo: StatusRepository,
    private val currencyRepo: CurrencyRepository,
    private val pairRepo: PairRepository,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys,
    private val profileRepository: ProfileRepository,
    private val secureLocalKV: LocalStorage<String>,
    private val accountManager: AccountManager,
    private val context: Context,
) : ViewModel() {
    /**
     * Set to true in initData's finally block, whether loading succeeded, failed or timed out.
     */
    private val dataLoaded = MutableLiveData(false)
    /**
     * Set only through markAuthenticated, either directly by checkAuthentication or by the caller
     * after a PIN or fingerprint check.
     */
    private val authenticated = MutableLiveData(false)
    /**
     * Written from outside, by the view, when its animation ends; nothing in this class sets it.
     */
    val animationFinished = MutableLiveData(false)

    /**
     * Emits a fresh Event(true) on each source change while all three flags are true, so consumers
     * should handle the event only once.
     */
    private val _isDone = MediatorLiveData<Event<Boolean>>()
    val isDone = _isDone as LiveData<Event<Boolean>>

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // If the configs cannot be loaded in time, signal that the app should close
            try {
                // Config data are forwarded to appClose as they arrive; if collection has not
                // ended after 3700 ms, the timeout throws and the catch below runs.
                withTimeout(3700) {
                    initiateAppData()
                }
            } catch (e: Exception) {
                _appClose.value = null
            }


            // Reached only after config collection ends or times out, so reference data loading
            // never starts before that.
            initData()
        }

        viewModelScope.launch(Dispatchers.Main) {
            try {
                // A timeout, a failed load or any exception while collecting is swallowed, leaving
                // analytics and the beta-service check undone.
                withTimeout(3700) {
                    profileRepository.getPersonalInfo(false).collect {
                        // Each Success emission with data tracks the analytics event and repeats
                        // the beta-service check; other Resource states are ignored.
                        if (it is Resource.Success) {
                            it.data?.let { personalInfo ->
                                trackTomanActive(personalInfo.sid)
                                getUserDataBaseOnBetaService(personalInfo.sid, personalInfo)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        configsRepo.load()
        _isDone.addSourcesWithAction(dataLoaded, authenticated, animationFinished) {
            updateDoneState()
        }
    }

    private fun updateDoneState() {
        // The !! operators rely on each flag holding a non-null value, which their false initial
        // values provide.
        if (dataLoaded.value!! && authenticated.value!! && animationFinished.value!!) {
            _isDone.value = Event(true)
        }
    }

    private suspend fun getUserDataBaseOnBetaService(sid: String, personalInfo: PersonalInfo) {
        // The beta-service flag is written to the account before configsRepo refreshes user data.
        getBetaService(sid, personalInfo)

        configsRepo.refreshUserData()
    }


    /**
     * Receives each config payload from initiateAppData, or null when that load throws or times
     * out.
     */
    private val _appClose = MutableLiveData<AppInitData>()
    val appClose = _appClose as LiveData<AppInitData>

    private val _authenticationNeeded = MutableLiveData<Boolean>()
    val authenticationNeeded = _authenticationNeeded as LiveData<Boolean>

    private suspend fun initData() {
        try {
            // The cutoff is 15 minutes before now. For example, a last fetch 10 minutes ago is
            // newer than the cutoff, so needNewRequest is false.
            val lastFetchTime = System.currentTimeMillis() - (15 * 60L * 1000L)
            val needNewRequest =
                appPrefManager.getUserActivationLastFetchTimeMillis() < lastFetchTime
            // Any load failure, or exceeding 3500 ms, is caught below, so startup continues
            // without the data.
            withTimeout(3500) {
                val asyncJobs = listOf(
                    async { configsRepo.loadUserActivation() },
                    async { statusesRepo.loadStatuses() },
                    async { currencyRepo.loadCurrencies() },
                    async { pairRepo.loadPairs() },
                    if (needNewRequest) {
                        // With no new request needed, return@withTimeout leaves the block while
                        // the list is being built. The four loads already started still run as
                        // children of the timeout scope, but awaitAll and the fetch-time save are
                        // skipped.
                        async { statusesRepo.loadStatusUpdates() }
                    } else return@withTimeout,
                )

                asyncJobs.awaitAll()
                appPrefManager.saveUserActivationLastFetchTimeMillis(System.currentTimeMillis())
            }
        } catch (e: Exception) {
        } finally {
            // This runs even after a timeout or a failed load, so the splash screen never waits on
            // data. The fetch time is saved only after a requested status update load succeeds.
            dataLoaded.value = true
        }
    }

    /**
     * Suspends for as long as the config flow keeps emitting; the timeout in init bounds it.
     */
    private suspend fun initiateAppData() {
        configsRepo
            .observeConfigs()
            .collect { _appClose.value = it.data }
    }

    private fun trackTomanActive(sid: String) {
        // The slug depends on UiUtils.isTomanAvailable, while the isTomanActive parameter comes
        // from AppConfig, so the two are reported independently.
        val eventSlug = if (UiUtils.isTomanAvailable(context)) {
            MetrixEvents.IS_TOMAN_ACTIVE.slug
        } else {
            MetrixEvents.GP_IS_TOMAN_ACTIVE.slug
        }
        val eventParameters: MutableList<Pair<String, String>> = mutableListOf(
            Pair("sid", sid),
            Pair("isTomanActive", AppConfig.isTomanActive().toString())
        )
        MetrixAnalytics.newEvent(eventSlug, mapOf(*eventParameters.toTypedArray()))
    }

    /**
     * The first call stores 1 under the first-launch key and returns true; every later call
     * returns false, so call it once per decision.
     */
    fun isFirstLaunch() =
        secureLocalKV.getInt(protectedActionKeys.firstLaunchKey(), 0).let {
            if (it == 0) {
                secureLocalKV.put(protectedActionKeys.firstLaunchKey(), 1)
                true
            } else false
        }

    /**
     * When fingerprint or PIN authentication is required, only authenticationNeeded is set, and
     * authenticated stays false until the UI calls markAuthenticated.
     */
    fun checkAuthentication() {
        if (needsFingerAuth() || appPrefManager
                .shouldAuthenticateForPin(protectedActionKeys.authKey())
        ) _authenticationNeeded.value = true
        else markAuthenticated()
    }

    suspend fun getBetaService(sid: String, personalInfo: PersonalInfo) {
        var betaServiceStatus = false

        // Matches an account whose trimmed name equals the trimmed username or email; a null
        // username or email never matches.
        val isUserSupportBetaService = accountManager.accounts
            .find {
                it.name.trim() == personalInfo.username?.trim() || it.name.trim() == personalInfo.email?.trim()
            }
            .also {
                // also runs even when no account matched, so the beta status is fetched on every
                // call.
                betaServiceStatus = configsRepo.fetchBetaServiceStatus(sid)
            }

        // The flag is written only when the service reports true and a matching account exists.
        if (betaServiceStatus && isUserSupportBetaService != null) {
            accountManager.setUserData(
                isUserSupportBetaService,
                "MELNODEX_SUB_ACCOUNT_AVAILABLE",
                "MELNODEX_SUB_ACCOUNT_AVAILABLE_VALUE"
            )
        }
    }

    /**
     * postValue delivers the value on the main thread later, so isDone may update after this
     * returns.
     */
    fun markAuthenticated() = authenticated.postValue(true)

    fun needsFingerAuth() =
        appPrefManager.shouldAuthenticateForFinger(protectedActionKeys.authKey())

    fun needsPinAuth() =
        appPrefManager.shouldAuthenticateForPin(protectedActionKeys.authKey())
}
