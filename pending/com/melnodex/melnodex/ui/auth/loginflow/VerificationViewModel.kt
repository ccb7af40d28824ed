/*
 * Drives the code-verification step of the login, sign-up and two-factor flows, with one view
 * model serving all three. A caller first sets the mode and state through initVerification or
 * setTypeAndToken. The type string then decides which repository call submitCode and
 * resendVerificationCode make. Each request runs through its own SubmissionLiveData, and the init
 * block merges their submitting flags, errors and results into the mediators the screen observes.
 * A successful code login moves from onLoginVerified into onLoggedInSuccessfully as an AuthResult,
 * and saveAccountAndLogin can then store that result in AccountManager and preferences.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSources
import com.melnodex.utils.addSourcesWithAction
import dagger.hilt.android.lifecycle.HiltViewModel
import gr.AuthConstants
import hr.DataSource
import hr.Event
import kotlinx.coroutines.launch
import mn.AuthResult
import qm.AuthSession
import qm.PersonalInfo
import qm.SendOneTimeCodeResponse
import qm.VerificationStatus2
import sq.BaseViewModel
import t2.StringUtils
import vw.Logger
import yj.AuthRepository
import el.StatusRepository
import java.math.BigDecimal
import javax.inject.Inject

@HiltViewModel
class VerificationViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val prefs: AppPreferenceManager,
    private val accountManager: AccountManager,
    val authConstants: AuthConstants,
    val statusRepo: StatusRepository
) : BaseViewModel() {
    /**
     * Holds the current mode, compared against the LoginVerificationType strings. A value matching
     * none of the three makes submitCode and resendVerificationCode do nothing.
     */
    private val type = MutableLiveData("")
    val token = MutableLiveData("")
    val captchaToken = MutableLiveData("")
    val refreshToken = MutableLiveData("")
    val userName = MutableLiveData("")
    val personalInfo = MutableLiveData<PersonalInfo?>(null)
    /**
     * Countdown seconds given to initVerification, forwarded to remainingTime so the timer starts
     * before any send response arrives.
     */
    private val time = MutableLiveData(0L)

    /**
     * Result of loginWithCode. Success feeds loginVerified, its submitting flag feeds
     * _isVerifying, and its errors feed verificationError.
     */
    private val loginTokenConfirmationData = SubmissionLiveData<AuthSession>()
    private val signTokenConfirmationData = SubmissionLiveData<Boolean>()
    val signSuccess = signTokenConfirmationData.submittedEvent
    private val tokenConfirmationData = SubmissionLiveData<Unit>()
    val tokenConfirmed: LiveData<Event<Unit>> = tokenConfirmationData.submittedEvent
    val tokenConfirmationError = tokenConfirmationData.errorEvent
    /**
     * Latest two-factor status for the current token. submitCode in TWO_FA mode reads its current
     * value to pick Google or SMS verification.
     */
    private val twoFAStatusData = DataSource<TwoFAStatus>()
    val successTwoFa = twoFAStatusData.liveData

    private val _receiver = MediatorLiveData<String>()
    override val receiver: LiveData<String> = _receiver
    private val _isLoadingVerification = MediatorLiveData<Boolean>()
    override val isLoadingVerification: LiveData<Boolean> = _isLoadingVerification
    private val onVerificationLoaded: LiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()
    private val _onVerificationLoadFailed = MediatorLiveData<Event<Throwable>>()
    val onVerificationLoadFailed = _onVerificationLoadFailed
    private val _isVerifying = MediatorLiveData<Boolean>()
    override val isVerifying: LiveData<Boolean> = _isVerifying
    private val _isResendVerifying = MediatorLiveData<Boolean>()
    val isResendVerifying: LiveData<Boolean> = _isResendVerifying
    private val _onVerified = MediatorLiveData<Event<Unit>>()
    val onVerified = _onVerified as LiveData<Event<Unit>>
    private val loginVerified = MediatorLiveData<Event<AuthSession>>()
    val onLoginVerified = loginVerified as LiveData<Event<AuthSession>>
    private val verificationError = MediatorLiveData<Event<Throwable>>()
    val onVerificationError = verificationError as LiveData<Event<Throwable>>
    /**
     * One stream shared by the first login-code send, the sign-up SMS send, sendLoginSms and both
     * resend paths. They all drive the same resend spinner, load-failure event and countdown.
     */
    private val loginSmsSendingData = SubmissionLiveData<SendOneTimeCodeResponse>()
    private val twoSmsSendingData = SubmissionLiveData<VerificationStatus>()
    val twoSmsDataVerifying = twoSmsSendingData.isSubmitting
    private val _getUserVerificationData = SubmissionLiveData<Boolean>()
    val userVerification = _getUserVerificationData.submittedEvent
    private val _onLoggedInSuccessfully =
        MediatorLiveData<Event<AuthResult>>()
    val onLoggedInSuccessfully = _onLoggedInSuccessfully as LiveData<Event<AuthResult>>

    init {
        // for login flow
        _onLoggedInSuccessfully.addSourcesWithAction(
            onLoginVerified
        ) {
            // Unpacks the verified session. A null access or refresh token becomes an empty
            // string.
            val verAuthSession = it.content
            val token = verAuthSession.f() ?: ""
            val refreshToken = verAuthSession.d() ?: ""
            val userName = verAuthSession.h()

            // Updated on every verified session, even when the AuthResult below is not emitted.
            this.refreshToken.value = refreshToken

            // An AuthResult is emitted only when both the token and the user name are non-empty.
            // The same token fills two AuthResult arguments.
            if (token != "" && userName != "") {
                Logger.debug("Token is ready for $userName")
                viewModelScope.launch {
                    // postValue hands delivery to the main thread, so observers see the result
                    // after the current dispatch finishes.
                    _onLoggedInSuccessfully.postValue(
                        Event(
                            AuthResult(
                                userName,
                                token,
                                token,
                                authConstants.getAccountType(),
                                VerificationStatus2(
                                    verAuthSession.g(),
                                    verAuthSession.a(),
                                    verAuthSession.e(),
                                    verAuthSession.i(),
                                    verAuthSession.b()
                                ),
                                refreshToken
                            )
                        )
                    )
                }
            }
        }

        // Mirrors whichever of the three sending flags changed last, so the indicator reflects the
        // most recent update and not a combination of all three.
        _isLoadingVerification.addSourcesWithAction(
            loginSmsSendingData.isSubmitting,
            signTokenConfirmationData.isSubmitting,
            twoSmsSendingData.isSubmitting
        ) {
            _isLoadingVerification.postValue(it)
        }

        // Sending failures from the login, sign-up confirmation and two-factor SMS requests
        // surface on onVerificationLoadFailed.
        _onVerificationLoadFailed.addSources(
            loginSmsSendingData.errorEvent,
            signTokenConfirmationData.errorEvent,
            twoSmsSendingData.errorEvent
        )

        // The receiver shown on screen is the user name or other info passed to initVerification.
        _receiver.addSource(userName) {
            _receiver.postValue(it)
        }

        // Each successful code send carries its own remaining seconds. The mapper turns it into
        // Event<Long>, and the content restarts the countdown.
        remainingTime.addSource(
            Transformations.map(loginSmsSendingData.submittedEvent, LoginSmsStatusMapper())
        ) {
            remainingTime.postValue(it.content)
        }

        remainingTime.addSource(
            Transformations.map(
                twoSmsSendingData.submittedEvent,
                VerificationStatusMapper()
            )
        ) {
            remainingTime.postValue(it.content)
        }
        remainingTime.addSource(time) {
            remainingTime.postValue(it)
        }

        _onVerified.removeSource(signTokenConfirmationData.submittedEvent)
        _onVerified.removeSource(loginTokenConfirmationData.submittedEvent)
        _onVerified.removeSource(twoFAStatusData.liveData)
        // Sign-up confirmation success and a two-factor status that reports verified both signal
        // onVerified.
        _onVerified.addSource(signTokenConfirmationData.submittedEvent) {
            _onVerified.postValue(Event(Unit))
        }

        loginVerified.addSource(loginTokenConfirmationData.submittedEvent) {
            loginVerified.postValue(it)
        }
        // Fires on each status emission that is verified, so a later refreshTwoFaStatus can signal
        // again.
        _onVerified.addSource(twoFAStatusData.liveData) {
            if (it.isVerified()) {
                _onVerified.postValue(Event(Unit))
            }
        }

        // True while any of the three confirmation requests is running. The last flag change wins.
        _isVerifying.addSource(loginTokenConfirmationData.isSubmitting) {
            _isVerifying.postValue(it)
        }
        _isVerifying.addSource(signTokenConfirmationData.isSubmitting) {
            _isVerifying.postValue(it)
        }
        _isVerifying.addSource(tokenConfirmationData.isSubmitting) {
            _isVerifying.postValue(it)
        }
        _isResendVerifying.addSource(loginSmsSendingData.isSubmitting) {
            _isResendVerifying.postValue(it)
        }
        _isResendVerifying.addSource(twoSmsSendingData.isSubmitting) {
            _isResendVerifying.postValue(it)
        }
        verificationError.addSource(loginTokenConfirmationData.errorEvent) {
            verificationError.postValue(it)
        }
        verificationError.addSource(signTokenConfirmationData.errorEvent) {
            verificationError.postValue(it)
        }
        verificationError.addSource(tokenConfirmationData.errorEvent) {
            verificationError.postValue(it)
        }
    }

    /**
     * Replaces the status source with a fresh repository flow for the current token. An unset
     * token is sent as an empty string.
     */
    fun refreshTwoFaStatus() {
        twoFAStatusData.setSource(authRepo.getTwoFaStatus(token.value ?: "")
            .asLiveData(viewModelScope.coroutineContext))
    }

    /**
     * Uses the token stored in preferences, not the token LiveData of this view model.
     */
    fun fetchUserVerification() {
        val t = prefs.getToken()
        _getUserVerificationData.submit(
            viewModelScope, authRepo.fetchUserVerification(t ?: "")
        )
    }

    /**
     * Registers the account under the normalized name and the configured account type. The token
     * is stored both as the password and as the auth token of the configured token type. The
     * return value of addAccountExplicitly is not checked, so the password and token are written
     * whether or not the account was newly added. Afterwards the name becomes the main account,
     * and the refresh token and personal info are persisted.
     */
    fun saveAccountAndLogin(
        userName: String,
        token: String,
        refreshToken: String?,
        personalInfo: PersonalInfo?
    ) {
        val normalizedUserName = StringUtils.normalize(userName)
        val account = Account(normalizedUserName, authConstants.getAccountType())

        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setPassword(account, token)
        accountManager.setAuthToken(
            account,
            authConstants.getTokenType(),
            token
        )

        prefs.setMainAccountName(account.name)
        authRepo.saveRefreshToken(refreshToken)
        authRepo.savePersonalInfo(personalInfo)
    }

    fun resetFetchTimes() {
        prefs.saveFavMarketsLastFetchTimeMillis(0)
        prefs.saveNotificationLastFetchTimeMillis(0)
    }

    /**
     * Sets the token before refreshing, because refreshTwoFaStatus reads token.value. This order
     * gives submitCode in TWO_FA mode a status source for the new token.
     */
    fun setTypeAndToken(t: String?, newType: String) {
        type.value = newType
        token.value = t
        refreshTwoFaStatus()
    }

    fun resetEquivalents() {
        // Writes -1 for both stored equivalents.
        prefs.saveDollarEquivalent(BigDecimal(-1))
        prefs.saveRialEquivalent(BigDecimal(-1))
    }

    fun sendLoginSms(userName: String) {
        loginSmsSendingData.submit(
            viewModelScope,
            authRepo.sendSmsCode(StringUtils.normalize(userName))
        )
    }

    /**
     * Runs in viewModelScope with no result kept here, so it is cancelled when the view model is
     * cleared.
     */
    fun updateStatus() {
        viewModelScope.launch {
            statusRepo.fetchStatus()
        }
    }

    /**
     * Shares the two-factor SMS stream, whose response also updates remainingTime.
     */
    fun sendTwoSms() {
        twoSmsSendingData.submit(viewModelScope, authRepo.sendTwoSms(token.value ?: ""))
    }

    /**
     * Stores the mode, user info, token and countdown, then sends the first code only for
     * LOGIN_CODE (loginCodeSms) or SIGNUP_VALIDATION (sendSmsCode). For TWO_FA, nothing is sent
     * here. The context parameter is not used.
     */
    fun initVerification(
        verificationType: String,
        info: String,
        time: Long,
        token: String?,
        context: Context
    ) {
        this.type.value = verificationType
        this.userName.value = info
        this.token.value = token ?: ""
        this.time.value = time

        if (this.type.value == LoginVerificationType.LOGIN_CODE.getType()) {
            loginSmsSendingData.submit(
                viewModelScope, authRepo.loginCodeSms(
                    this.userName.value?.let { StringUtils.normalize(it) } ?: ""
                )
            )
        } else if (this.type.value == LoginVerificationType.SIGNUP_VALIDATION.getType()) {
            loginSmsSendingData.submit(
                viewModelScope,
                authRepo.sendSmsCode(this.userName.value?.let { StringUtils.normalize(it) } ?: "")
            )
        }
    }

    fun submitCode(pin: Int) {
        // An Int drops leading zeros, so the code is left-padded to six digits. For example, 4217
        // becomes "004217" (diff 2), while 123456 and longer values pass through unchanged.
        val _pin = when {
            pin.toString().length < 6 -> {
                val diff = 6 - pin.toString().length
                "0".repeat(diff) + pin.toString()
            }
            else -> {
                pin.toString()
            }
        }
        // The login path passes captchaToken as-is, possibly null. The sign-up path replaces null
        // with an empty string and also sends the token stored in preferences.
        if (type.value == LoginVerificationType.LOGIN_CODE.getType()) {

            loginTokenConfirmationData.submit(
                viewModelScope, authRepo.loginWithCode(
                    userName.value?.let { StringUtils.normalize(it) } ?: "",
                    _pin,
                    captchaToken.value
                )
            )

        } else if (type.value == LoginVerificationType.SIGNUP_VALIDATION.getType()) {

            signTokenConfirmationData.submit(
                viewModelScope,
                authRepo.signupValidate(
                    prefs.getToken() ?: "",
                    userName.value?.let { StringUtils.normalize(it) } ?: "",
                    _pin,
                    captchaToken.value ?: ""
                )
            )

        } else if (type.value == LoginVerificationType.TWO_FA.getType()) {
            // If no status has loaded yet, the code is dropped silently and nothing is submitted.
            val p = twoFAStatusData.liveData.value ?: return

            // Google verification takes precedence when the status needs it. If the status needs
            // neither kind, nothing is sent.
            if (p.needsGoogleVerification()) {
                tokenConfirmationData.submit(
                    viewModelScope, authRepo.verifyTwoFa(_pin, token.value ?: "")
                )
            } else if (p.needsSmsVerification()) {

                tokenConfirmationData.submit(
                    viewModelScope, authRepo.verifyTwoFaCode(_pin, token.value ?: "")
                )
            }
        }
    }

    /**
     * Login and sign-up resends both go through loginSmsSendingData, so they share its spinner,
     * error and countdown. TWO_FA reuses sendTwoSms.
     */
    override fun resendVerificationCode() {
        if (type.value == LoginVerificationType.LOGIN_CODE.getType()) {
            loginSmsSendingData.submit(
                viewModelScope, authRepo.resendLoginCode(
                    userName.value?.let { StringUtils.normalize(it) } ?: ""
                )
            )
        } else if (type.value == LoginVerificationType.SIGNUP_VALIDATION.getType()) {
            loginSmsSendingData.submit(
                viewModelScope, authRepo.resendSignupCode(
                    userName.value?.let { StringUtils.normalize(it) } ?: ""
                )
            )
        } else if (type.value == LoginVerificationType.TWO_FA.getType()) {
            sendTwoSms()
        }
    }

    /**
     * Turns a two-factor SMS response event into an event of its remaining seconds, used with
     * Transformations.map for remainingTime.
     */
    class VerificationStatusMapper : Function<Event<VerificationStatus>, Event<Long>> {
        override fun apply(input: Event<VerificationStatus>): Event<Long> {
            return Event(input.content.getRemainingSeconds())
        }
    }

    /**
     * Same mapping for the login and sign-up send responses carried by loginSmsSendingData.
     */
    class LoginSmsStatusMapper : Function<Event<SendOneTimeCodeResponse>, Event<Long>> {
        override fun apply(input: Event<SendOneTimeCodeResponse>): Event<Long> {
            return Event(input.content.getRemainingSeconds())
        }
    }

}
