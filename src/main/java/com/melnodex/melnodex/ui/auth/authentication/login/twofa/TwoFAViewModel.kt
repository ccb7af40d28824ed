/*
 * Runs a two-factor login screen. It keeps the typed SMS and authenticator codes, the phone number
 * and flags for which factors are required in a separate state flow, and reports network results
 * through the inherited MVI UI state. Update events set the phone, error and required factors, and
 * code-change events store the codes and may raise submitRequested. On Submit the SMS code is
 * confirmed first when required, then the authenticator code if that is also required. Personal
 * info is fetched for login analytics only after the last confirmation succeeds.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.twofa

import android.content.Context
import android.os.CountDownTimer
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import state.UiState
import auth.ConfirmGoogleAuthCodeUseCase
import auth.ConfirmSmsCodeUseCase
import auth.SendSmsCodeUseCase
import resource.Resource
import profile.GetPersonalInfoUseCase

@HiltViewModel
class TwoFAViewModel @Inject constructor(
    private val sendSmsCodeUseCase: SendSmsCodeUseCase,
    private val confirmSmsCodeUseCase: ConfirmSmsCodeUseCase,
    private val confirmGoogleAuthCodeUseCase: ConfirmGoogleAuthCodeUseCase,
    private val getPersonalInfoUseCase: GetPersonalInfoUseCase
) : MviViewModel<UiState<TwoFAState>, TwoFAEvent>() {

    /**
     * Starts with neither factor required, so an Update should arrive first; until then
     * submitIfReady takes its last branch and checks only the authenticator code.
     */
    private val _twoFaStateData = MutableStateFlow(TwoFAState(isSmsVerification = false, isGoogleVerification = false))
    val twoFaState: StateFlow<TwoFAState> = _twoFaStateData.asStateFlow()

    private var timer: CountDownTimer? = null

    /**
     * Cancels any running countdown first so that two timers never overlap; a timeout of zero or
     * less leaves no timer, while 60 seconds gives a 60000 ms countdown.
     */
    private fun startResendTimer(timeInSeconds: Int) {
        timer?.cancel()
        if (timeInSeconds > 0) {
            timer = ResendTimer(viewModel = this, timeInSeconds * 1000L).start()
        }
    }

    /**
     * A CountDownTimer keeps ticking on its own, so it is cancelled here to stop callbacks into a
     * cleared view model.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    // Requests submission once every required code has six digits.
    fun tick(seconds: Long) = _twoFaStateData.update { it.copy(remainingSeconds = seconds) }

    /**
     * When both factors are required, both codes must be six characters long; with SMS only, just
     * smsCode is checked. Otherwise googleCode is checked even if no flag is set. This only ever
     * sets the flag to true; ClearError is what resets it.
     */
    fun submitIfReady() {
        val state = _twoFaStateData.value
        if (state.isSmsVerification && state.isGoogleVerification) {
            if (state.smsCode.length == 6 && state.googleCode.length == 6) {
                _twoFaStateData.update { it.copy(submitRequested = true) }
            }
        } else if (state.isSmsVerification) {
            if (state.smsCode.length == 6) _twoFaStateData.update { it.copy(submitRequested = true) }
        } else {
            if (state.googleCode.length == 6) _twoFaStateData.update { it.copy(submitRequested = true) }
        }
    }

    fun handleEvent(eventType: TwoFAEvent) {
        when (eventType) {
            is TwoFAEvent.Update -> {
                // Replaces the phone, error and both factor flags, but keeps any codes already
                // typed and the submitRequested flag.
                _twoFaStateData.update { valueOfState ->
                    valueOfState.copy(
                        phoneNumber = eventType.phone,
                        error = eventType.error,
                        isSmsVerification = eventType.isSms,
                        isGoogleVerification = eventType.isGoogle
                    )
                }
            }

            is TwoFAEvent.SmsCodeChanged -> {
                _twoFaStateData.update { it.copy(smsCode = eventType.code) }
                // For example, typing the sixth SMS digit when only SMS is required sets
                // submitRequested.
                submitIfReady()
            }

            is TwoFAEvent.GoogleCodeChanged -> {
                _twoFaStateData.update { it.copy(googleCode = eventType.code) }
                submitIfReady()
            }

            is TwoFAEvent.ResendSms -> {
                launchCoroutine {
                    // Sends to the phone number stored by the last Update event.
                    sendSmsCodeUseCase(twoFaState.value.phoneNumber).collectSafely { response ->
                        when (response) {
                            is Resource.Success -> {
                                // The server timeout is cut to an Int number of seconds; if the
                                // data is null, no new countdown starts and any earlier one keeps
                                // running.
                                response.data?.let { startResendTimer(it.timeout.toInt()) }
                                // Publishes a new TwoFAState to the UI state; the fields held in
                                // twoFaState are left as they are.
                                setState(UiState.Data(TwoFAState(isSmsVerification = false, isGoogleVerification = true)))
                            }
                            is Resource.Error -> {
                                response.error?.let { setState(UiState.Error(it)) }
                            }
                            is Resource.Loading -> setState(UiState.Idle)
                        }
                    }
                }
            }

            is TwoFAEvent.Submit -> {
                val context = eventType.context
                // The required-factor flag is read once, when Submit is handled.
                if (_twoFaStateData.value.isSmsVerification) {
                    launchCoroutine {
                        confirmSmsCodeUseCase(
                            ConfirmSmsCodeUseCase.Params(twoFaState.value.phoneNumber, twoFaState.value.smsCode)
                        ).collectSafely { response ->
                            when (response) {
                                is Resource.Success -> {
                                    // When both factors are required, the authenticator code is
                                    // confirmed only after the SMS code succeeds, in its own
                                    // coroutine.
                                    if (_twoFaStateData.value.isGoogleVerification) {
                                        launchCoroutine { confirmGoogleAuthCode(context) }
                                    } else {
                                        launchCoroutine { getPersonalInfo(context) }
                                        // This is set right after the profile fetch is launched,
                                        // so the UI can get Data before the analytics events are
                                        // logged.
                                        setState(UiState.Data(TwoFAState(isSmsVerification = true, isGoogleVerification = false)))
                                    }
                                }
                                is Resource.Error -> {
                                    response.error?.let { setState(UiState.Error(it)) }
                                }
                                is Resource.Loading -> setState(UiState.Idle)
                            }
                        }
                    }
                } else {
                    launchCoroutine { confirmGoogleAuthCode(eventType.context) }
                }
            }

            is TwoFAEvent.ClearError -> {
                // Only resets submitRequested, so the next six-character code change can request
                // submission again; the error field is untouched.
                _twoFaStateData.update { it.copy(submitRequested = false) }
            }
        }
    }

    /**
     * Reads the phone number and googleCode at call time, so any edits made before the call are
     * used.
     */
    private suspend fun confirmGoogleAuthCode(context: Context) {
        confirmGoogleAuthCodeUseCase(
            ConfirmGoogleAuthCodeUseCase.Params(twoFaState.value.phoneNumber, twoFaState.value.googleCode)
        ).collectSafely { response ->
            when (response) {
                is Resource.Success -> {
                    // Analytics run in a separate coroutine, so setState is not held up by the
                    // profile request.
                    launchCoroutine { getPersonalInfo(context) }
                    setState(UiState.Data(TwoFAState(isSmsVerification = true, isGoogleVerification = false)))
                }

                is Resource.Error -> {
                    response.error?.let { setState(UiState.Error(it)) }
                }

                is Resource.Loading -> {
                    setState(UiState.Idle)
                }
            }
        }
    }

    private suspend fun getPersonalInfo(context: Context) {
        getPersonalInfoUseCase().collectSafely { response ->
            when (response) {
                is Resource.Success -> {
                    // Missing data or a missing sid yields an empty userID, which is still sent to
                    // both trackers.
                    val userId = response.data?.sid.orEmpty()
                    // The build type chooses which login event slug is reported.
                    ir.dorravo.analytics.MetrixAnalytics.newEvent(
                        (if (UiUtils.isDirectBuild(context)) MetrixEvents.LOGGED_IN
                        else MetrixEvents.GP_LOGGED_IN).slug, hashMapOf("userID" to userId)
                    )
                    MainApplication.firebaseAnalytics.logEvent(
                        context.getString(R.string.User_Login),
                        androidx.core.os.bundleOf("userID" to userId)
                    )
                }

                else -> Unit
            }
        }
    }

}
