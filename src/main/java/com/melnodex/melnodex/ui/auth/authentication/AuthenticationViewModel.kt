/*
 * Drives the authentication screen's state and turns a finished log-in into an Android
 * AccountManager account. addAccount creates the account with its token and keeps both in fields.
 * onAccountReady then reads those fields and starts a background job. The job collects the profile
 * fetched with the token and, on the first non-null successful profile, asks the configs
 * repository about the beta service for that username, flagging the account if it is on.
 * onLoginCompleted resets stored fetch times and equivalents. addAccount must run before
 * onAccountReady, or nothing is started.
 */
package com.melnodex.melnodex.ui.auth.authentication

import android.accounts.Account
import android.accounts.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.prefs.AppPreferenceManager
import configs.ConfigsRepository
import com.melnodex.melnodex.auth.AuthConstants
import status.StatusRepository
import common.Event
import java.math.BigDecimal
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource
import profile.ProfileRepository
import auth.AuthRepository

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val accountManager: AccountManager,
    val authConstants: AuthConstants,
    val statusRepo: StatusRepository,
    private val prefs: AppPreferenceManager,
    private val configsRepo: ConfigsRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    val loginSignupRulesUrl = "https://exchange.example/info/terms/"
    /** The step the screen shows, and what the log-in hands on to the second factor. */
    val mutableUiState = MutableStateFlow(AuthenticationUiState(AuthenticationType.LOGIN_WITH_PASS))
    /**
     * Read-only view for collectors; writes still go through the public mutableUiState.
     */
    val uiState: StateFlow<AuthenticationUiState> = mutableUiState.asStateFlow()
    val accountSettings: AuthConstants get() = authConstants
    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    /**
     * Called from onLoginCompleted; both last-fetch times become 0L.
     */
    fun resetFetchTimestamps() {
        prefs.saveFavMarketsLastFetchTimeMillis(0L)
        prefs.saveNotificationLastFetchTimeMillis(0L)
    }


    /**
     * Both the dollar and rial equivalents get the same value, BigDecimal(-1).
     */
    fun resetEquivalents() {
        prefs.saveDollarEquivalent(BigDecimal(-1))
        prefs.saveRialEquivalent(BigDecimal(-1))
    }

    /**
     * The name is trimmed, so " bob " and "bob" give the same account and the same main-account
     * name. A null token is stored as both password and auth token.
     */
    fun createAccount(userName: String, authToken: String?): Account {
        val account = Account(userName.trim(), authConstants.accountType)
        // Named the main account first: the accounts' listeners that the addition calls read it.
        prefs.setMainAccountName(account.name)
        // addAccountExplicitly returns false when the account already exists. The result is
        // ignored, so the password and token below are still written to the existing account.
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setPassword(account, authToken)
        accountManager.setAuthToken(account, authConstants.authTokenType, authToken)
        return account
    }

    /**
     * Only one header job runs at a time: each call cancels the previous one before starting its
     * own.
     */
    private var scope: Job? = null

    fun setupSubAccountHeader(accountName: String, token: String?) {
        scope?.cancel()
        scope = GlobalScope.launch(Dispatchers.IO) {
            // A null token is passed on as an empty string.
            profileRepository.getPersonalInformationWithCustomToken(token.orEmpty())
                .filter { it is Resource.Success }
                .map { it.data }
                .distinctUntilChanged()
                .collect {
                    delay(1)
                    // A successful result with null data is skipped, and collection goes on to the
                    // next distinct value.
                    if (it != null) {
                        getBetaService(it.username.orEmpty(), accountName)
                        // Stop collecting once the sub-account flag has been checked
                        coroutineContext.cancel()
                    }
                }
        }

    }

    private suspend fun getBetaService(username: String, accountName: String) {
        // Searches every account visible to this AccountManager by exact name; the result is null
        // when none matches.
        val account = accountManager.accounts.find {
            it.name == accountName
        }
        // The flag is only ever added. A false status leaves any earlier user data on the account
        // as it was.
        val setBetaService = configsRepo.fetchBetaServiceStatus(username)
        if (setBetaService) {
            accountManager.setUserData(
                account,
                "MELNODEX_SUB_ACCOUNT_AVAILABLE",
                "MELNODEX_SUB_ACCOUNT_AVAILABLE_VALUE"
            )
        }
    }

    fun updateStatus() {
        viewModelScope.launch {
            // Runs on viewModelScope, so the LiveData value is set on the main thread, and the job
            // is cancelled when the ViewModel is cleared.
            activationSucceedData.value = Event(statusRepo.updateStatus())
        }
    }

    /**
     * Written by addAccount and read by onAccountReady.
     */
    private var account: Account? = null
    private var accountToken: String? = null

    /** Adds the account (or takes the one of that name) as the main account, its token as password and auth token. */
    fun addAccount(userName: String, token: String) {
        account = createAccount(userName, token)
        accountToken = token
    }

    /**
     * Builds the Account from the trimmed name and type without checking that such an account
     * exists.
     */
    fun setAuthToken(userName: String, token: String) {
        accountManager.setAuthToken(Account(userName.trim(), authConstants.accountType), authConstants.authTokenType, token)
    }

    /** Keeps the refresh token with the account that holds the log-in's token. */
    fun saveRefreshToken(refreshToken: String) = authRepo.saveRefreshToken(refreshToken)

    /** The data of the account logged in before is out of date. */
    fun onLoginCompleted() {
        resetFetchTimestamps()
        resetEquivalents()
    }

    fun onAccountReady() {
        // Does nothing unless addAccount has run first.
        account?.let { setupSubAccountHeader(it.name, accountToken) }
    }
}
