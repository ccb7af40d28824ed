/*
 * Drives sign-in for the login screens: a Google sign-in result is exchanged through the auth
 * repository for a session, and the resulting success or error arrives back through
 * SubmissionLiveData events. The init block watches those events, turns a session that has both a
 * token and a user name into a one-shot AuthResult, and sends failures into a single error stream.
 * Helpers then let the screen create the system account, store the refresh token, reset cached
 * preference values and refresh the user's status.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.accounts.Account
import android.accounts.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import com.melnodex.melnodex.auth.AuthConstants
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.melnodex.utils.Logger
import domain.AuthToken
import auth.AuthRepository
import status.StatusRepository
import java.math.BigDecimal

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val accountManager: AccountManager,
    private val authConstants: AuthConstants,
    private val statusRepo: StatusRepository,
    private val prefs: AppPreferenceManager
) : ViewModel() {
    private val defaultWebClientId = "YOUR_WEB_CLIENT_ID" +
            ".apps.googleusercontent.com"

    private val loginData = SubmissionLiveData<AuthSession>()
    private val successLogin = loginData.submittedEvent
    private val loginFailed = loginData.errorEvent
    private val _isLoading = MediatorLiveData<Boolean>()
    private val _isSigningInWithGoogle = MutableLiveData(false)

    private val isSigningInWithGoogle: LiveData<Boolean> = _isSigningInWithGoogle
    private val isLoading: LiveData<Boolean> = _isLoading


    private fun handleLoginSuccess(
        token: String,refreshToken: String, userName: String,
        data: AuthSession
    ) {
        // Sign-in has finished, so the Google flag is cleared before the result event is built.
        Logger.log("Token is ready for $userName")
        _isSigningInWithGoogle.value = false
        viewModelScope.launch {
            _onLoggedInSuccessfully.value = Event(
                AuthResult(
                    userName = userName,
                    accessToken = token,
                    idToken = token,
                    accountType = authConstants.accountType,
                    status = VerificationStatus(
                        data.isTwoFaEnabled(),
                        data.twoFaType(),
                        data.isEmailVerified(),
                        data.isKycVerified(),
                        data.isMobileVerified()
                    ),
                    refreshToken = refreshToken
                )
            )
        }
    }


    fun onGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // A failed Google task throws ApiException, and a missing account, id token or email
            // throws on the non-null assertions. Both cases reach the catch, which reports the
            // error and clears both progress flags.
            val account = task.getResult(ApiException::class.java)!!

            // The outcome is not returned here: a session comes back through loginData's submitted
            // event and is handled in init, while a failure goes through its error event into
            // _errors.
            loginData.submit(
                viewModelScope,
                authRepo.loginWithGoogle(account.idToken!!, account.email!!)
            )
        } catch (e: Exception) {
            _errors.value = Event(e)
            _isSigningInWithGoogle.value = false
            _isLoading.value = false
        }
    }

    fun resetFetchTimestamps() {
        prefs.saveFavMarketsLastFetchTimeMillis(0)
        prefs.saveNotificationLastFetchTimeMillis(0)
    }

    fun hideLoading() {
        // postValue is used so this can be called from any thread, while the catch above sets
        // values directly.
        _isLoading.postValue(false)
        _isSigningInWithGoogle.postValue(false)

    }

    fun resetExchangeRates() {
        prefs.saveDollarEquivalent(BigDecimal(-1))
        prefs.saveRialEquivalent(BigDecimal(-1))
    }

    fun createAccount(userName: String, token: String): Account{
        // The name is trimmed before the account is built, so " bob " is stored as "bob", both in
        // the account and as the main account name.
        val account =
            Account(userName.trim(), authConstants.accountType)
        accountManager.addAccountExplicitly(account, null, null)
        // The same token is stored both as the password and as the auth token of the configured
        // token type.
        accountManager.setPassword(account, token)
        accountManager.setAuthToken(account, authConstants.authTokenType, token)
        prefs.setMainAccountName(account.name)
        return account
    }

    fun getAuthConstants(): AuthConstants {
        return authConstants
    }

    fun getLoginFailed(): LiveData<Event<Throwable>> {
        // This stream carries repository login failures and exceptions from the Google sign-in
        // handling above.
        return _errors
    }

    fun getStatusRepo(): StatusRepository {
        return statusRepo
    }

    /** Keeps the refresh token of the new session with its account. */
    fun revokeToken(refreshToken: String) {
        authRepo.saveRefreshToken(refreshToken)
    }


    /**
     * Only the error events of these two submissions are exposed here.
     */
    private val loggingInData = SubmissionLiveData<AuthToken>()
    private val signingUpData = SubmissionLiveData<AuthToken>()
    val onLoggingInError = loggingInData.errorEvent
    val onSigningUpError = signingUpData.errorEvent

    private val _errors = MediatorLiveData<Event<Throwable>>()
    private val errors: LiveData<Event<Throwable>> = _errors

    private val _onGoogleSignInRequested = MutableLiveData<Event<GoogleSignInOptions>>()
    val onGoogleSignInRequested: LiveData<Event<GoogleSignInOptions>> = _onGoogleSignInRequested


    private val _onLoggedInSuccessfully = MediatorLiveData<Event<AuthResult>>()
    val onLoggedInSuccessfully: LiveData<Event<AuthResult>> = _onLoggedInSuccessfully


    // Finishes the login once a submitted session carries both a token and a user name.
    init {
        // Kotlin runs initializers in the order they appear, so _errors and
        // _onLoggedInSuccessfully must stay declared above this block. Otherwise they would still
        // be null when these sources are added.
        _errors.addSource(loginFailed) { _errors.value = it }
        (onLoggedInSuccessfully as MediatorLiveData<Event<AuthResult>>).addSourcesWithAction(loginData.submittedEvent) {
            // A missing token becomes "", so the check below drops the event. For example, a
            // session with user "bob" but a null access token produces no AuthResult and no error
            // either.
            val token = it.peekContent().accessToken() ?: ""
            val refreshToken = it.peekContent().refreshToken() ?: ""
            val userName = it.peekContent().userName()
            if (token != "" && userName != "") {
                handleLoginSuccess(token,refreshToken, userName,it.peekContent())
            }
        }
    }

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData
    fun updateStatus() {
        // The activation event is posted only after updateStatus returns; if it throws, nothing is
        // posted.
        viewModelScope.launch {
            val data = activationSucceedData
            statusRepo.updateStatus()
            data.postValue(Event(Unit))
        }
    }
}
