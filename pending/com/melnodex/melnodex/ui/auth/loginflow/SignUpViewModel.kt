/*
 * Drives sign-up: register() checks the password locally, then submits the repository's register
 * result to registrationData. The init block turns its success event into a system account. The
 * token is stored as both password and auth token, the account is saved as the main account, and
 * an AuthResult event is emitted. The other methods reset stored preferences, refresh activation
 * status and flip the referral toggle.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import account.AuthResult
import android.accounts.Account
import android.accounts.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import common.Event
import constants.AuthConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import favpair.FavPairRepository
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import model.AuthToken
import model.VerificationStatus
import pv.n_2
import status.StatusRepository

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    val statusRepo: StatusRepository,
    val prefs: AppPreferenceManager,
    val accountManager: AccountManager,
    val authConstants: AuthConstants,
    private val favPairRepo: FavPairRepository,
    @Named("navigateToAuthenticationScreen") var navigateToAuthenticationScreen: n_2<Boolean>
) : ViewModel() {
    /**
     * Set through setUserName() with postValue; register() trims it before sending.
     */
    private val userName = MutableLiveData("")
    val password = MutableLiveData("")
    val referral = MutableLiveData("")
    val hasReferral = MutableLiveData(false)

    private val _isLoading = MediatorLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _emptyPassword = MutableLiveData<Event<Unit>>()
    val emptyPassword: LiveData<Event<Unit>> = _emptyPassword

    private val _invalidPassword = MutableLiveData<Event<Unit>>()
    val invalidPassword: LiveData<Event<Unit>> = _invalidPassword

    /**
     * Success and failure of register() reach the UI as submittedEvent and errorEvent; only the
     * success event also feeds the account setup in init.
     */
    private val registrationData = SubmissionLiveData<AuthToken>()
    val successRegister = registrationData.submittedEvent
    val errorRegister = registrationData.errorEvent

    private val _onRegistrationInSuccessfully = MediatorLiveData<Event<AuthResult?>>()
    val onRegisteredInSuccessfully: LiveData<Event<AuthResult?>> =
        _onRegistrationInSuccessfully

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    init {
        (onRegisteredInSuccessfully as MediatorLiveData<Event<AuthResult?>>).addSourcesWithAction(arrayOf(successRegister)) { authToken ->
            val token = authToken.peekContent().token ?: ""
            val userName = authToken.peekContent().userName
            if (token == "" || userName == "") {
                return@addSourcesWithAction
            }
            vw.a_2.a("Token is ready for $userName")
            // Stores the new account and its token in the system AccountManager
            viewModelScope.launch {
                val account = Account(
                    userName.trim(),
                    authConstants.accountType
                )
                // The account is added with no password or user data, then the token is set as its
                // password and as the authTokenType token; user name " bob " gives account "bob".
                accountManager.addAccountExplicitly(
                    account, null,
                    null
                )
                accountManager.setPassword(account, token)
                accountManager.setAuthToken(
                    account,
                    authConstants.authTokenType,
                    token
                )
                prefs.setMainAccountName(account.name)
                // The token fills both token fields of AuthResult.
                _onRegistrationInSuccessfully.value = Event(
                    AuthResult(
                        account.name,
                        token,
                        token,
                        authConstants.accountType,
                        VerificationStatus(null, null, null, true, true)
                    )
                )
            }

        }

    }

    fun updateStatus() {
        viewModelScope.launch {
            // postValue hands the fetched status to observers from the coroutine.
            activationSucceedData.postValue(Event(statusRepo.fetchStatus()))
        }
    }

    /**
     * postValue applies the name later on the main thread, so a register() call right after may
     * still read the old value.
     */
    fun setUserName(loginInfo: String) = userName.postValue(loginInfo)

    fun resetFetchTimes() {
        prefs.saveFavMarketsLastFetchTimeMillis(0)
        prefs.saveNotificationLastFetchTimeMillis(0)
    }

    fun register() {
        // Only the empty check is untrimmed: "   " passes it, trims to length 0 and raises
        // invalidPassword, as does "abcdefg" with 7 characters; 8 or more trimmed characters reach
        // the repository.
        if (password.value == "") {
            _emptyPassword.value = Event(Unit)
        } else if (password.value!!.trim().length < 8) {
            _invalidPassword.value = Event(Unit)
        } else {
            _isLoading.value = true
            // A missing stored token is sent as "".
            val token = prefs.getToken() ?: ""
            registrationData.submit(
                viewModelScope, authRepo.register(
                    token,
                    userName.value!!.trim(),
                    password.value!!.trim(),
                    referral.value!!
                )
            )
        }
    }

    fun resetEquivalents() {
        prefs.saveDollarEquivalent(BigDecimal(-1))
        prefs.saveRialEquivalent(BigDecimal(-1))
    }

    /**
     * Posts the negation of the current value, so from the initial false one call makes it true.
     */
    fun toggleReferral() = hasReferral.postValue(hasReferral.value?.not())
}
