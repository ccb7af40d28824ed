/*
 * Drives the email login and signup screen. onSubmit checks the password field, and
 * submitCredentials passes trimmed credentials to AuthRepository through a login or signup
 * submission whose results, errors and progress are exposed as LiveData. When a login or signup
 * result carries a non-empty token and email, handleLoginSuccess reuses or replaces the stored
 * account of the configured type and saves the token on it. It then publishes an AuthData event
 * that includes the 2FA status only when a factor is on. Token verification and favourite-pair
 * fetching run separately, and the email, password and referral fields must hold values before any
 * submit, as they are read with non-null assertions.
 */
package com.melnodex.melnodex.ui.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.utils.SubmissionLiveData

import base.core.data.model.LoginData
import base.core.data.model.ProfileData
import base.core.data.model.TokenData
import base.core.data.prefs.AppPrefs
import base.core.repo.auth.AuthRepository
import base.core.repo.favorite.FavPairRepository
import base.core.util.ObservableResult
import base.core.util.ResultWrapper
import base.core.config.AuthConstants
import f.h.c.a.l0.j0

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds all screen state as LiveData, and every coroutine it starts runs in viewModelScope, so
 * that work is cancelled when the ViewModel is cleared.
 */
class AuthenticationViewModel(
    private val authRepo: AuthRepository,
    private val favPairRepo: FavPairRepository,
    private val accountManager: AccountManager,
    private val authConstants: AuthConstants,
    private val prefs: AppPrefs,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Both loading flags are set to false in init, so observers see a defined value before any
     * submission.
     */
    public val loginLoading = MutableLiveData<Boolean>()
    public val signupLoading = MutableLiveData<Boolean>()
    private val signupSubmission = SubmissionLiveData<LoginData>()
    private val loginSubmission = SubmissionLiveData<LoginData>()
    /**
     * Results and errors are taken from the private submissions, so callers can observe outcomes
     * while only this class starts a login or signup.
     */
    val loginResult = loginSubmission.data
    val signupResult = signupSubmission.data
    val loginError = loginSubmission.error
    val signupError = signupSubmission.error
    /**
     * Set by onSubmit to the chosen mode (true for login) just before credentials are sent; it is
     * left untouched when validation fails.
     */
    val loginAttempted = MutableLiveData<ResultWrapper<Boolean>>()

    private val accountCheckSubmission = SubmissionLiveData<LoginData>()
    private val accountCreateSubmission = SubmissionLiveData<LoginData>()
    private val progressVisible = MediatorLiveData<Boolean>()
    val progressVisibleData: LiveData<Boolean> = progressVisible
    private val noticeVisible = MediatorLiveData<Boolean>()
    val noticeVisibleData: LiveData<Boolean> = noticeVisible

    val termsAccepted = MutableLiveData(false)
    val termsAcceptedData: LiveData<Boolean> = termsAccepted
    val newUserError = accountCheckSubmission.error
    val accountCreateError = accountCreateSubmission.error

    val authError = MediatorLiveData<ResultWrapper<Throwable>>()
    val authDataEvent = MediatorLiveData<ResultWrapper<AuthData>>()
    val authDataEventData: LiveData<ResultWrapper<AuthData>> = authDataEvent
    val email = MutableLiveData("")
    val password = MutableLiveData("")
    val referral = MutableLiveData("")
    private val optionChecked = MutableLiveData(false)

    val passwordRequired = MutableLiveData<ResultWrapper<Unit>>()
    val passwordRequiredEvents: LiveData<ResultWrapper<Unit>> = passwordRequired
    val passwordTooShort = MutableLiveData<ResultWrapper<Unit>>()
    val passwordTooShortEvents: LiveData<ResultWrapper<Unit>> = passwordTooShort

    val googleSignInOptions = MutableLiveData<ResultWrapper<GoogleSignInOptions>>()
    val googleSignInOptionsData: LiveData<ResultWrapper<GoogleSignInOptions>> = googleSignInOptions

    private val signupCompleted = MutableLiveData<ResultWrapper<Unit>>()
    val signupCompletedEvents: LiveData<ResultWrapper<Unit>> = signupCompleted

    private val newUserEvent = MediatorLiveData<ResultWrapper<NewUser>>()
    val newUserEventData: LiveData<ResultWrapper<NewUser>> = newUserEvent

    private val newUserRequest = MediatorLiveData<ResultWrapper<NewUser>>()
    val newUserRequestData: LiveData<ResultWrapper<NewUser>> = newUserRequest

    private val twoFactorSubmission = SubmissionLiveData<Boolean>()
    val twoFactorResult = twoFactorSubmission.data

    private val referralCode = MutableLiveData<ResultWrapper<String>>()

    val referralCodeData: LiveData<ResultWrapper<String>> = referralCode

    private val tokenSubmission = ObservableResult<TokenData>()
    val tokenResult = tokenSubmission.data
    val tokenError = tokenSubmission.error

    private val profileSubmission = ObservableResult<ProfileData>()
    val profileResult = profileSubmission.data

    private val logoutSubmission = SubmissionLiveData<Unit>()
    val logoutResult = logoutSubmission.data
    val logoutError = logoutSubmission.error

    private val navigationEvent = MediatorLiveData<ResultWrapper<Unit>>()
    val navigationEventData: LiveData<ResultWrapper<Unit>> = navigationEvent

    /**
     * Published by handleLoginSuccess; password carries the same token as authToken, and
     * twoFAStatus is null when neither authenticator nor SMS is enabled or when the status call
     * throws.
     */
    data class AuthData(
        val accountName: String,
        val authToken: String,
        val password: String,
        val accountType: String,
        val twoFAStatus: TwoFAStatus?
    )

    data class NewUser(
        val accountName: String
    )

    init {

        loginLoading.value = false
        signupLoading.value = false

        // Sets up the device account once a login or signup result carries a token
        j0.s(authDataEvent, arrayOf(loginResult, signupResult)) { authToken ->
            val token = authToken.content.token ?: ""
            val email = authToken.content.email
            if (token != "" && email != "") {
                handleLoginSuccess(token, email)
            }
        }
        progressVisible.let { j0.r(it, loginSubmission.submissionState, signupSubmission.submissionState) }
        j0.r(authError, loginError, signupError)
    }

    fun hideNotice() {
        noticeVisible.value = false
    }

    private fun handleLoginSuccess(token: String, email: String) {
        l1.a.a.d.a("Token is ready for $email")
        viewModelScope.launch {

            // Only the first account of the configured type is examined; an empty array gives
            // null, and a fresh account is added further down.
            val cachedAccount = accountManager.getAccountsByType(authConstants.accountType())
                .takeIf { it.isNotEmpty() }
                ?.get(0)

            // A stored account for another user or type is replaced
            var account = if (cachedAccount == null) {
                cachedAccount
            } else {
                if (!(cachedAccount.name == email.trim()
                            && cachedAccount.type == authConstants.accountType())
                ) {
                    when {
                        // removeAccountExplicitly exists from API 22; below that the future from
                        // removeAccount is awaited through .result, which blocks, so the call runs
                        // on the IO dispatcher.
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 -> {
                            withContext(Dispatchers.IO) {
                                accountManager.removeAccount(cachedAccount, null, null).result
                            }
                        }
                        else -> {
                            accountManager.removeAccountExplicitly(cachedAccount)
                        }
                    }
                    null
                } else {
                    cachedAccount
                }
            }

            // Reached when no account was stored or the stored one was just removed; the new
            // account is named by the trimmed email and typed by accountType.
            if (account == null) {

                account = Account(
                    email.trim(),
                    authConstants.accountType()
                ).also { newAccount ->
                    accountManager.addAccountExplicitly(newAccount, null, null)
                }
            }

            // The token is saved both as the account password and as the auth token of
            // authTokenType before the event is set; viewModelScope resumes on the main thread, so
            // assigning value directly is allowed here.
            accountManager.let { am ->
                am.setPassword(account, token)
                am.setAuthToken(account, authConstants.authTokenType(), token)
                authDataEvent.value = ResultWrapper(
                    AuthData(
                        accountName = account.name, authToken = token, password = token,
                        accountType = authConstants.accountType(),
                        // Kept only when a second factor is enabled
                        twoFAStatus = runCatching {
                            // Any exception from the status call is caught by runCatching and ends
                            // up as a null status instead of stopping the event.
                            authRepo.getTwoFAStatus()
                        }.map { twoFAStatus ->
                            if (twoFAStatus.isAuthenticatorEnabled() ||
                                twoFAStatus.isSmsEnabled()
                            ) {
                                twoFAStatus
                            } else {
                                null
                            }
                        }.getOrNull()
                    )
                )
            }
        }
    }


    fun submitCredentials(isLogin: Boolean) {
        progressVisible.value = false

        if (isLogin) {
            loginSubmission.submit(
                viewModelScope,
                authRepo.login(
                    email.value!!.trim(),
                    password.value!!.trim()
                )
            )
        } else {
            // Signup sends an empty client id when prefs holds none, and passes the referral
            // exactly as entered, without trimming.
            signupSubmission.submit(
                viewModelScope,
                authRepo.signup(
                    prefs.getClientId() ?: "",
                    email.value!!.trim(),
                    password.value!!.trim(),
                    referral.value!!
                )
            )
        }
    }

    fun hideProgress() {
        progressVisible.value = false
    }

    /**
     * Verification pairs the trimmed email field with the given code; the returned flow is
     * collected in viewModelScope's context, and its outcome is read through tokenResult and
     * tokenError.
     */
    fun submitToken(token: String) {
        tokenSubmission.track(
            authRepo.verifyToken(
                email.value!!.trim(),
                token
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Signup requires at least 8 characters counted before trimming, so 7 raises passwordTooShort
     * and 8 submits. Login only needs a non-empty password, otherwise passwordRequired is raised.
     */
    fun onSubmit(isLogin: Boolean) {
        if (!isLogin) {
            if (password.value!!.length >= 8) {
                loginAttempted.value = ResultWrapper(isLogin)
                submitCredentials(isLogin)
            } else {
                passwordTooShort.value = ResultWrapper(Unit)
            }
        } else {
            if (password.value != "") {
                loginAttempted.value = ResultWrapper(isLogin)
                submitCredentials(isLogin)
            } else {
                passwordRequired.value = ResultWrapper(Unit)
            }
        }
    }

    fun provideFavPairs() {
        // The fetch runs in viewModelScope, and whatever it returns is not used here.
        viewModelScope.launch {
            favPairRepo.fetchFavPairs()
        }
    }
}
