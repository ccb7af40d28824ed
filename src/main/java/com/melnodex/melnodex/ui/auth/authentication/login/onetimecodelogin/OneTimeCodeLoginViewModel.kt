/*
 * Drives a sign-in screen where the user enters a mobile number or an email, requests a one-time
 * code and logs in with it. Input events update a private MutableStateFlow of
 * OneTimeCodeLoginState, while request outcomes are published separately through setState as
 * UiState values from MviViewModel. Sending a code validates the input first and, on success,
 * starts a resend countdown that onCleared cancels. Logging in chains up to three use cases: the
 * code login yields an auth token, its access token fetches the two-factor status, and only when
 * neither factor is enabled is personal info fetched to report analytics events.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin

import android.content.Context
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.LoginInfoType
import com.melnodex.melnodex.ui.auth.authentication.utils.ValidationType
import com.melnodex.melnodex.ui.utils.UiUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ir.dorravo.analytics.MetrixAnalytics
import validation.InputValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import state.UiState
import auth.LoginWithCodeParams
import auth.LoginWithCodeUseCase
import auth.SendOneTimeCodeParams
import auth.SendOneTimeCodeUseCase
import auth.GetTwoFAStatusUseCase
import resource.Resource
import profile.GetPersonalInfoUseCase

/**
 * Hilt supplies the four use cases. The class is the event sink through onEvent and owns two
 * outputs: the exposed oneTimeCodeLoginState flow for field values, and the base class UiState for
 * request results.
 */
@HiltViewModel
class OneTimeCodeLoginViewModel @Inject constructor(
    private val sendOneTimeCodeUseCase: SendOneTimeCodeUseCase,
    private val loginWithCodeUseCase: LoginWithCodeUseCase,
    private val getTwoFAStatusUseCase: GetTwoFAStatusUseCase,
    private val getPersonalInfoUseCase: GetPersonalInfoUseCase
) : MviViewModel<UiState<OneTimeCodeLoginState>, OneTimeCodeLoginEvent>() {

    /**
     * Holds input and flags that persist across requests. Every change goes through update, so
     * each coroutine applies its copy to the latest value rather than writing back a stale
     * snapshot.
     */
    private val _oneTimeCodeLoginState = MutableStateFlow(OneTimeCodeLoginState())
    val oneTimeCodeLoginState: StateFlow<OneTimeCodeLoginState> =
        _oneTimeCodeLoginState.asStateFlow()

    /**
     * Only one countdown exists at a time: startResendTimer cancels any previous one before
     * assigning a new one, and onCleared cancels the current one.
     */
    private var timer: CountDownTimer? = null

    /**
     * Checks loginInfo against the rule for the current isMobile mode. When it is invalid, the
     * message resource is routed back through onEvent, so errorMessageRes is already set before
     * the caller sees false.
     */
    private fun validateLoginInfo(): Boolean {
        val isMobile = _oneTimeCodeLoginState.value.isMobile
        val result = InputValidator.validate(
            _oneTimeCodeLoginState.value.loginInfo,
            if (isMobile) LoginInfoType.MOBILE else LoginInfoType.EMAIL
        )

        // Only the INVALID type posts an error, while the return value comes from result.isValid.
        // A missing messageRes falls back to -1.
        if (result.type == ValidationType.INVALID) {
            onEvent(
                OneTimeCodeLoginEvent.ErrorMessageChanged(
                    result.messageRes
                        ?: -1
                )
            )
        }

        return result.isValid
    }

    // Restarts the resend countdown; a non-positive duration leaves no timer running.
    private fun startResendTimer(seconds: Int) {
        timer?.cancel()
        if (seconds > 0) {
            // The multiplication is done in Long, so a timeout of 120 seconds becomes 120000 ms
            // and large values cannot overflow Int. The timer is given this view model.
            timer = ResendCountDownTimer(this, seconds * 1000L).start()
        }
    }

    override fun onCleared() {
        // Cancelling here keeps the countdown from outliving the view model.
        timer?.cancel()
        super.onCleared()
    }

    /**
     * This is the single entry point for the screen. Field edits and timer ticks update the state
     * flow synchronously, while send, login and button checks launch coroutines.
     */
    override fun onEvent(eventType: OneTimeCodeLoginEvent) {
        when (eventType) {
            is OneTimeCodeLoginEvent.LoginInfoChanged -> {
                _oneTimeCodeLoginState.update {
                    it.copy(loginInfo = eventType.value)
                }
            }

            is OneTimeCodeLoginEvent.CodeChanged -> {
                _oneTimeCodeLoginState.update {
                    it.copy(code = eventType.value)
                }
            }

            is OneTimeCodeLoginEvent.TimerTicked -> {
                // The Boolean carried by TimerTicked is written to isResendEnabled as given.
                _oneTimeCodeLoginState.update {
                    it.copy(isResendEnabled = eventType.value)
                }
            }

            is OneTimeCodeLoginEvent.SendCodeClicked -> {
                launchCoroutine {
                    // isMobile decides which of email or mobile carries loginInfo, and the other
                    // is sent as null; in mobile mode, for example, the params are (null,
                    // loginInfo).
                    val isMobile = _oneTimeCodeLoginState.value.isMobile
                    val email =
                        if (isMobile.not()) _oneTimeCodeLoginState.value.loginInfo else null
                    val mobile =
                        if (isMobile) _oneTimeCodeLoginState.value.loginInfo else null

                    // Validation runs before any request is made. On failure the coroutine ends
                    // with errorMessageRes already set and the UiState left unchanged.
                    if (!validateLoginInfo()) return@launchCoroutine

                    collectSafely(
                        sendOneTimeCodeUseCase(
                            SendOneTimeCodeParams(
                                email,
                                mobile
                            )
                        )
                    ) { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                // The countdown starts only when the response carries data, and
                                // its timeout is converted with toInt() before being passed to
                                // startResendTimer.
                                resource.data?.let {
                                    startResendTimer(it.timeout.toInt())
                                }
                                // The published UiState holds a fresh OneTimeCodeLoginState with
                                // only isCodeSent set. The typed loginInfo and code stay in the
                                // state flow, which this branch does not touch.
                                setState(
                                    UiState.Data(
                                        OneTimeCodeLoginState(
                                            isCodeSent = true
                                        )
                                    )
                                )
                            }

                            is Resource.Error -> {
                                // An Error whose error is null publishes nothing, so the previous
                                // UiState stays in place.
                                resource.error?.let {
                                    setState(UiState.Error(it))
                                }
                            }

                            is Resource.Loading -> {
                                // Loading maps to Idle, so the UI sees Idle while the request is
                                // in flight.
                                setState(UiState.Idle)
                            }
                        }
                    }
                }
            }

            is OneTimeCodeLoginEvent.LoginClicked -> {
                // The event carries a Context, captured as ctx. It is used later for the build
                // check and for the localized analytics event name.
                eventType.value.let { ctx ->
                    launchCoroutine {
                        val isMobile = _oneTimeCodeLoginState.value.isMobile
                        val email =
                            if (isMobile.not()) _oneTimeCodeLoginState.value.loginInfo else null
                        val mobile =
                            if (isMobile) _oneTimeCodeLoginState.value.loginInfo else null
                        // The code is sent as it stands. Unlike SendCodeClicked, no validation
                        // runs before this request.
                        val code = _oneTimeCodeLoginState.value.code

                        collectSafely(
                            loginWithCodeUseCase(
                                LoginWithCodeParams(
                                    email,
                                    mobile,
                                    code
                                )
                            )
                        ) { resource ->
                            when (resource) {
                                is Resource.Success -> {
                                    // The token is stored in the state flow first because the
                                    // nested two-factor request below reads the access token back
                                    // from oneTimeCodeLoginState.
                                    resource.data?.let { authToken ->
                                        _oneTimeCodeLoginState.update { it.copy(authToken = authToken) }
                                    }

                                    // The two-factor check runs in a separate coroutine, so this
                                    // collector returns while that request is still running.
                                    launchCoroutine {
                                        collectSafely(
                                            getTwoFAStatusUseCase(
                                                oneTimeCodeLoginState.value.authToken?.accessToken
                                                    ?: ""
                                            )
                                        ) { result ->
                                            when (result) {
                                                is Resource.Success -> {
                                                    // twoFAStatus may be null. In that case each flag is
                                                    // treated as disabled, both by the != true checks
                                                    // and by the ?: false fallbacks below.
                                                    val twoFAStatus = result.data

                                                    // Without a second factor the login is complete, so it is reported right away.
                                                    if (twoFAStatus?.isSmsAuthEnabled != true && twoFAStatus?.isGoogleAuthEnabled != true) {
                                                        // The personal-info fetch is also launched
                                                        // separately, so setState below runs without waiting
                                                        // for it. Analytics are logged only if that fetch
                                                        // succeeds; its Error and Loading cases do nothing.
                                                        launchCoroutine {
                                                            collectSafely(
                                                                getPersonalInfoUseCase(
                                                                )
                                                            ) { resource ->
                                                                when (resource) {
                                                                    is Resource.Success -> {
                                                                        // A missing sid falls back to an empty string, so
                                                                        // both analytics events are still sent.
                                                                        val userId =
                                                                            resource.data?.sid
                                                                                ?: ""
                                                                        // UiUtils.isDirectBuild(ctx) picks the event: LOGGED_IN
                                                                        // when true, GP_LOGGED_IN otherwise.
                                                                        val metrixEvent =
                                                                            if (UiUtils.isDirectBuild(
                                                                                    ctx
                                                                                )
                                                                            ) MetrixEvents.LOGGED_IN else MetrixEvents.GP_LOGGED_IN
                                                                        // The same userId goes to two analytics sinks:
                                                                        // Metrix gets the chosen event's slug, and Firebase
                                                                        // gets the User_Login string resource, read through
                                                                        // ctx, as the event name.
                                                                        MetrixAnalytics.newEvent(
                                                                            metrixEvent.slug,
                                                                            hashMapOf("userID" to userId)
                                                                        )
                                                                        MainApplication.firebaseAnalytics
                                                                            .logEvent(
                                                                                ctx.getString(R.string.User_Login),
                                                                                bundleOf(
                                                                                    "userID" to userId
                                                                                )
                                                                            )
                                                                    }

                                                                    is Resource.Error -> {

                                                                    }

                                                                    is Resource.Loading -> {

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // isLoggedIn is published for every successful
                                                    // status response, whether or not a second factor is
                                                    // enabled. The flags stored next record which
                                                    // factors are enabled.
                                                    setState(
                                                        UiState.Data(
                                                            OneTimeCodeLoginState(
                                                                isLoggedIn = true
                                                            )
                                                        )
                                                    )

                                                    // A status with isSmsAuthEnabled true and
                                                    // isGoogleAuthEnabled null, for example, stores true
                                                    // and false.
                                                    _oneTimeCodeLoginState.update { currentState ->
                                                        currentState.copy(
                                                            isSmsAuthEnabled = twoFAStatus?.isSmsAuthEnabled
                                                                ?: false,
                                                            isGoogleAuthEnabled = twoFAStatus?.isGoogleAuthEnabled
                                                                ?: false
                                                        )
                                                    }
                                                }

                                                is Resource.Error -> {
                                                    // Errors from the two-factor call are published the
                                                    // same way as login errors, and a null error
                                                    // publishes nothing.
                                                    result.error?.let {
                                                        setState(UiState.Error(it))
                                                    }
                                                }

                                                is Resource.Loading -> {
                                                    // Idle is published while the two-factor status
                                                    // request is loading, as it is for the login
                                                    // request.
                                                    setState(UiState.Idle)
                                                }
                                            }
                                        }
                                    }


                                }

                                is Resource.Error -> {
                                    // A failed code login stops here: no token is stored and no
                                    // two-factor request is made.
                                    resource.error?.let {
                                        setState(UiState.Error(it))
                                    }
                                }

                                is Resource.Loading -> {
                                    setState(UiState.Idle)
                                }
                            }
                        }
                    }
                }

            }

            is OneTimeCodeLoginEvent.CheckButtonState -> {
                // The collector runs in its own coroutine and keeps running for as long as the
                // state flow is collected.
                launchCoroutine {
                    // Recomputes the button state on every state change.
                    collectSafely(
                        combine(listOf(_oneTimeCodeLoginState)) {
                            // The button is disabled when loginInfo is empty or the code has fewer
                            // than six characters. With loginInfo "a", code "12345" gives true and
                            // code "123456" gives false.
                            _oneTimeCodeLoginState.update { current ->
                                val isButtonDisabled =
                                    _oneTimeCodeLoginState.value.loginInfo.isEmpty() ||
                                            _oneTimeCodeLoginState.value.code.length < 6
                                current.copy(isButtonDisabled = isButtonDisabled)
                            }
                        }
                    )
                }
            }

            is OneTimeCodeLoginEvent.ErrorMessageChanged -> {
                // This event comes both from the screen and from validateLoginInfo. The value is
                // stored as given, including the -1 fallback.
                _oneTimeCodeLoginState.update {
                    it.copy(errorMessageRes = eventType.value)
                }
            }
        }
    }
}
