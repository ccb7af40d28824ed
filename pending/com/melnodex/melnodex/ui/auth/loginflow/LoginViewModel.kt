/*
 * ViewModel for the login screen. It holds the typed user name and password, checks the password,
 * and sends the login through AuthRepository, publishing the result as loading, error and success
 * events. In init, each successful AuthSession is turned into an AuthResult carrying tokens and
 * verification flags. A separate path requests a one-time login code and forwards the response
 * through needLoginData(). performLogin, requestForgetPassword and requestLoginCode read
 * userName.value with !!, so it must not be null when they run.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.accounts.Account
import android.accounts.AccountManager
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import authconfig.AuthConstants
import authmodel.AuthResult
import authmodel.LoginCode
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.DataSource
import livedata.Event
import logging.AppLog
import model.AuthSession
import model.PersonalInfo
import model.SendOneTimeCodeResponse
import model.VerificationStatus2
import status.StatusRepository

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val prefs: AppPreferenceManager,
    private val accountManager: AccountManager,
    val authConstants: AuthConstants,
    val statusRepo: StatusRepository
) : ViewModel() {

    /**
     * Raw input values. Login, forgot-password and code requests trim them before sending.
     */
    val userName = MutableLiveData("")
    val password = MutableLiveData("")
    private val referral = MutableLiveData("")

    /**
     * Set to true when a password login starts and to false when emitLoginCode switches to code
     * login.
     */
    private val _isLogin = MutableLiveData<Event<Boolean>>()
    val isLogin: LiveData<Event<Boolean>> = _isLogin
    private val _emptyPassword = MutableLiveData<Event<Unit>>()
    val emptyPassword: LiveData<Event<Unit>> = _emptyPassword
    private val _invalidPassword = MutableLiveData<Event<Unit>>()
    val invalidPassword: LiveData<Event<Unit>> = _invalidPassword

    /**
     * Each call also resets isContinue to false. It returns VISIBLE only when prefs report that
     * login with a code is allowed.
     */
    fun getLoginCodeVisibility() : Int {
        _isContinue.value = false
        return (if (prefs.canLoginWithCode()) View.VISIBLE else View.GONE)
    }

    /**
     * Its submittedEvent is the source that init maps into onLoggedInSuccessfully.
     */
    private val loginData = SubmissionLiveData<AuthSession>()
    val successLogin: LiveData<Event<AuthSession>> = loginData.submittedEvent
    val errorLogin: LiveData<Event<Throwable>> = loginData.errorEvent
    val isLoading = loginData.isSubmitting

    private val forgetData = SubmissionLiveData<Pair<Boolean, String>>()
    val forgetPassword: LiveData<Event<Pair<Boolean, String>>> = forgetData.submittedEvent
    val forgetError: LiveData<Event<Throwable>> = forgetData.errorEvent

    private val _isContinue = MediatorLiveData<Boolean>()
    val isContinue: LiveData<Boolean> = _isContinue


    /**
     * The captcha token may be null. The outcome comes back through successLogin or errorLogin,
     * and isLoading tracks the request.
     */
    fun performLogin(captchaTempToken: String?) {
        loginData.submit(
            viewModelScope,
            authRepo.login(userName.value!!.trim(), password.value!!.trim(), captchaTempToken)
        )
    }

    /**
     * The checks run in order and stop at the first that applies. An empty password fires
     * emptyPassword. A password of, say, 7 characters fires invalidPassword. Only 8 or more
     * characters start the login.
     */
    fun validatePasswordAndLogin(captchaTempToken: String) {
        if (password.value == "") {
            _emptyPassword.value = Event(Unit)
        } else if (password.value!!.length < 8) {
            _invalidPassword.value = Event(Unit)
        } else {
            _isLogin.value = Event(true)
            performLogin(captchaTempToken)
        }
    }

    /**
     * Sets both stored last-fetch times back to 0.
     */
    fun resetFetchTimes() {
        prefs.saveFavMarketsLastFetchTimeMillis(0)
        prefs.saveNotificationLastFetchTimeMillis(0)
    }

    /**
     * Stores -1 for both equivalents.
     */
    fun resetEquivalents() {
        prefs.saveDollarEquivalent(BigDecimal(-1))
        prefs.saveRialEquivalent(BigDecimal(-1))
    }

    /**
     * The trimmed name and the configured account type identify the account. The same token is
     * stored as both the password and the auth token, and the name is recorded as the main account
     * in prefs.
     */
    fun addAccount(userName: String, token: String): Account {
        val account = Account(userName.trim(), authConstants.accountType())
        accountManager.run {
            addAccountExplicitly(account, null, null)
            setPassword(account, token)
            setAuthToken(account, authConstants.authTokenType(), token)
            prefs.setMainAccountName(account.name)
        }
        return account
    }

    fun requestForgetPassword() =
        forgetData.submit(
            viewModelScope, authRepo.forgotPassword(
                userName.value!!.trim(),
                userName.value?.contains("@") == false
            )
        )

    /**
     * Its ldNeedRequest output is forwarded into _needLogin by init.
     */
    private val sendLoginCodeData = DataSource<SendOneTimeCodeResponse>()

    private val _needLogin = MediatorLiveData<Event<SendOneTimeCodeResponse>>()
    private val needLogin: LiveData<Event<SendOneTimeCodeResponse>> = _needLogin
    fun needLoginData(): LiveData<Event<SendOneTimeCodeResponse>> = needLogin
    /**
     * The repository flow becomes LiveData tied to viewModelScope, and each call replaces the
     * previous source in sendLoginCodeData.
     */
    fun requestLoginCode() {
        sendLoginCodeData.setSource(
            authRepo.sendLoginCode(
                userName.value!!.trim()
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Publishes the untrimmed user name as a LoginCode and marks isLogin false.
     */
    fun emitLoginCode() {
        _onLoginCode.value = Event(LoginCode(userName.value!!))
        _isLogin.value = Event(false)
    }

    private val _onLoginCode = MediatorLiveData<Event<LoginCode>>()
    val onLoginCode: LiveData<Event<LoginCode>> = _onLoginCode

    private val _onLoggedInSuccessfully = MediatorLiveData<Event<AuthResult>>()
    val onLoggedInSuccessfully: LiveData<Event<AuthResult>> = _onLoggedInSuccessfully

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    /**
     * The event is posted only after fetchStatus returns. If that call throws, the line after it
     * does not run.
     */
    fun updateStatus() {
        viewModelScope.launch {
            statusRepo.fetchStatus()
            activationSucceedData.postValue(Event(Unit))
        }
    }

    init {
        // peekContent reads each event without consuming it, so other observers of successLogin
        // still receive the same event.
        _onLoggedInSuccessfully.addSourcesWithAction(successLogin) { authToken: Event<AuthSession> ->
            val accessToken: String = authToken.peekContent().accessToken() ?: ""
            // A null token becomes an empty string here, which the check below treats as missing.
            val refreshToken: String = authToken.peekContent().refreshToken() ?: ""
            val uName = authToken.peekContent().userName()
            val twoFaStatus: AuthSession = authToken.peekContent()
            val userInfo: PersonalInfo? = authToken.peekContent().personalInfo()
            // Without an access token or a user name, no AuthResult is emitted.
            if (accessToken == "" || uName == "") return@addSourcesWithAction
            AppLog.info("Token is ready for $uName")
            viewModelScope.launch {
                // The access token fills both the second and third AuthResult arguments.
                _onLoggedInSuccessfully.value =
                    Event(
                        AuthResult(
                            uName,
                            accessToken,
                            accessToken,
                            authConstants.accountType(),
                            VerificationStatus2(
                                twoFaStatus.emailVerified(),
                                twoFaStatus.phoneVerified(),
                                twoFaStatus.twoFactorEnabled(),
                                twoFaStatus.identityVerified(),
                                twoFaStatus.loginCodeEnabled()
                            ),
                            refreshToken,
                            userInfo
                        )
                    )
            }
        }
        // Each code-request response is wrapped in a fresh Event.
        _needLogin.addSource(sendLoginCodeData.ldNeedRequest) { _needLogin.value = Event(it) }
    }

    /**
     * Passes the info, which may be null, straight to the repository.
     */
    fun storeUserInfo(userInfo: PersonalInfo?) {
        authRepo.saveUserInfo(userInfo)
    }

    fun storeSessionToken(refreshToken: String?) {
        authRepo.saveSessionToken(refreshToken)
    }

    /**
     * The value is stored as given. Later requests trim it.
     */
    fun setUserName(loginInfo: String) {
        userName.value = loginInfo
    }
}
