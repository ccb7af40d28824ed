/*
 * Backs a settings screen: it exposes profile-derived flags, about and version text, and one-shot
 * events for opening social pages and the logout dialog, and it carries out logout. On creation it
 * collects the cached personal info from the profile repository and fetches the profile when none
 * is cached. Each posted profile value re-runs the showLogOut check against the main account.
 * logoutUser works in this order: replace the messaging token, call the remote logout, remove the
 * local account, clear caches and user data, then post isLoggingOut false and onLoggedOut.
 */
package com.melnodex.melnodex.ui.settings

import android.accounts.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import configs.ConfigsRepository
import com.melnodex.melnodex.auth.AuthConstants
import currency.GlobalCurrencyRepository
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.UpdateInfo
import com.google.android.gms.tasks.Task
import profile.ProfileRepository
import status.StatusRepository
import common.DataSource
import common.Event

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val authConstants: AuthConstants,
    val authRepo: AuthRepository,
    val configsRepo: ConfigsRepository,
    val statusRepo: StatusRepository,
    val mainAuthenticationManager: MainAuthenticationManager,
    val globalCurrencyRepository: GlobalCurrencyRepository,
    val preferenceManager: AppPreferenceManager,
    private val profileRepo: ProfileRepository,
    val isAccountSwitched: MutableStateFlow<Boolean>
) : ViewModel() {
    private val telegramUrl = "https://t.me/exchange_app"
    private val twitterUrl = "https://twitter.com/exchange_app"
    private val instagramUrl = "https://www.instagram.com/exchange_app/"
    private val aparatMainPageUrl = "https://www.aparat.com/exchange_app"

    private var currentProtectedActions = preferenceManager.getProtectedActions()

    // Background dispatcher combined with an exception handler
    private val coroutineContext = Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }

    private val _personalInfo = MutableLiveData<PersonalInfo>()
    private val personalInfo: LiveData<PersonalInfo> = _personalInfo

    /**
     * Computed once at construction from the accounts of the configured type, so showTwoFactorAuth
     * reflects the account state at the time the view model was built, not later logins or
     * logouts.
     */
    private val _hasAccount = MutableLiveData(accountManager.getAccountsByType(authConstants.accountType).isNotEmpty())
    val showTwoFactorAuth: LiveData<Boolean> = _hasAccount
    /**
     * Stays unset until the init collector posts at least one profile; after that, each profile
     * value re-runs the check, which emits true only while a main account exists.
     */
    val showLogOut = personalInfo.switchMap {
        liveData { emit(mainAuthenticationManager.getMainAccount() != null) }
    }

    var privacyModeLiveData = MutableLiveData<String>()
        private set

    private val _showConfirmationLogoutDialog = MutableLiveData<Event<Boolean>>()
    val showConfirmationLogoutDialog: LiveData<Event<Boolean>> = _showConfirmationLogoutDialog

    private val _isLoggingOut = MediatorLiveData<Event<Boolean>>()
    val isLoggingOut: LiveData<Event<Boolean>> = _isLoggingOut

    private val _onLoggedOut = MutableLiveData<Event<Unit>>()
    val onLoggedOut: LiveData<Event<Unit>> = _onLoggedOut

    private val _telegram = MutableLiveData<Event<String>>()
    val telegram: LiveData<Event<String>> = _telegram

    private val _instagram = MutableLiveData<Event<String>>()
    val instagram: LiveData<Event<String>> = _instagram

    private val _twitter = MutableLiveData<Event<String>>()
    val twitter: LiveData<Event<String>> = _twitter

    private val _aparat = MutableLiveData<Event<String>>()
    val aparat: LiveData<Event<String>> = _aparat

    /**
     * The repository flows are turned into LiveData that runs in viewModelScope's context, which
     * ties their collection to the view model's lifetime.
     */
    private val aboutTextData = DataSource<String>().apply {
        setSource(configsRepo.getAboutText().asLiveData(viewModelScope.coroutineContext))
    }
    private val lastVersionData = DataSource<UpdateInfo>().apply {
        setSource(configsRepo.getLastVersion().asLiveData(viewModelScope.coroutineContext))
    }
    val aboutText = aboutTextData.getLiveData()
    val lastVersionText = lastVersionData.getLiveData()

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData


    init {
        // Uses the IO dispatcher plus a handler that ignores errors, so a failing profile flow
        // ends collection quietly instead of crashing.
        viewModelScope.launch(coroutineContext) {
            profileRepo.getPersonalInfo()
                .collect {
                    // postValue is needed because this runs off the main thread. On null, the
                    // nested collect suspends this collector until the fetch flow completes.
                    if (it != null)
                        _personalInfo.postValue(it)
                    else {
                        // No cached profile yet, fetch it
                        profileRepo.fetchProfile()
                            .collect {}
                    }
                }
        }

        // Holds the privacy preference string as it was stored at construction.
        privacyModeLiveData = MutableLiveData(preferenceManager.getPrefPrivacy())
    }

    /**
     * Called from the completion listener in logoutUser. The upload runs in GlobalScope, so it is
     * not cancelled when the view model is cleared.
     */
    private fun handleFcmTokenTask(task: Task<String>) {
        // Nothing is sent unless task.isSuccessful is true and task.result is non-null.
        if (task.isSuccessful) {
            task.result?.let {
                GlobalScope.launch {
                    try {
                        configsRepo.updateFcmToken(it)
                    } catch (e: Exception) {
                        // token update failures are ignored
                    }
                }
            }
        }
    }

    fun resetFetchTimestamps() {
        preferenceManager.saveFavMarketsLastFetchTimeMillis(0)
        preferenceManager.saveNotificationLastFetchTimeMillis(0)
    }

    fun resetEquivalents() {
        preferenceManager.saveDollarEquivalent(BigDecimal(-1))
        preferenceManager.saveRialEquivalent(BigDecimal(-1))
    }

    /**
     * With at least one account of any type on the device, the event is set after refreshStatus
     * returns. setValue works here because viewModelScope runs on the main dispatcher by default.
     * With no accounts, Unit is emitted at once, so observers still get a completion event.
     */
    fun updateStatus() {
        if (accountManager.getAccounts().isNotEmpty()) {
            viewModelScope.launch {
                activationSucceedData.setValue(
                    Event(
                        statusRepo.refreshStatus()
                    )
                )
            }
        } else
            activationSucceedData.setValue(Event(Unit))
    }

    /**
     * Flips between "on" and "off". Any other stored value, such as an unset preference, becomes
     * "on".
     */
    fun togglePrivacyMode() {
        if (preferenceManager.getPrefPrivacy() == "on") {
            preferenceManager.savePrefPrivacy("off")
        } else {
            preferenceManager.savePrefPrivacy("on")
        }
    }

    /**
     * Each open call posts a fresh Event, so the screen acts on a page request once, even if its
     * observer is attached again.
     */
    fun openAparat() {
        _aparat.postValue(Event(aparatMainPageUrl))
    }

    fun openInstagram() {
        _instagram.postValue(Event(instagramUrl))
    }

    fun showLogoutConfirmation() {
        _showConfirmationLogoutDialog.postValue(Event(true))
    }

    fun openTelegram() {
        _telegram.postValue(Event(telegramUrl))
    }

    fun openTwitter() {
        _twitter.postValue(Event(twitterUrl))
    }

    fun logoutUser() {
        viewModelScope.launch(coroutineContext) {
            // The deletion Task is not awaited, so the token request below is issued right after
            // it.
            FirebaseMessaging.getInstance().deleteToken()

            // The completion listener fires for both success and failure; handleFcmTokenTask
            // filters out failures, and the failure listener only prints the trace.
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener { handleFcmTokenTask(it) }
                .addOnFailureListener { it.printStackTrace() }

            // Posted before the remote call, so progress shows for the whole logout.
            _isLoggingOut.postValue(Event(true))

            try {
                // collect() drains the logout flow to completion and discards its values.
                authRepo.logout().collect()
            } catch (e: Exception) {
                // local logout proceeds even if the remote call fails
            }
            // The account is removed first, so the main-account check below sees only the accounts
            // that remain. The currencies fetch time is zeroed alongside the currency cache clear.
            try {
                mainAuthenticationManager.removeAccount()
                preferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(0)

                globalCurrencyRepository.clearCache()

                authRepo.clearUserData()

                // Another account is still signed in, load its profile
                if (mainAuthenticationManager.getMainAccount() != null) {
                    profileRepo.fetchProfile().collect()
                }
            } finally {
                // Inside finally, so the loading state ends and onLoggedOut fires even when a
                // cleanup step throws; that exception then reaches the handler that ignores
                // errors.
                _isLoggingOut.postValue(Event(false))

                _onLoggedOut.postValue(Event(Unit))
            }
        }
    }
}
