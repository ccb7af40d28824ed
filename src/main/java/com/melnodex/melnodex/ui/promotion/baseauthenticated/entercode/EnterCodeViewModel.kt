/*
 * Drives the verification-code step: the typed input, verifying the code, requesting a new code,
 * and a countdown before another code may be sent. Events enter through onEvent, and the Resource
 * results of the verify and send use cases are mapped onto UiState. A successful send stores the
 * phone number and restarts a CountDownTimer, which writes the seconds left into remainingTime.
 * onCleared cancels that timer.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode

import android.os.CountDownTimer
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.models.VerificationStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import promotion.SendCodeUseCase
import promotion.VerifyCodeUseCase
import resource.Resource
import state.UiState

@HiltViewModel
class EnterCodeViewModel @Inject constructor(
    internal val verifyCodeUseCase: VerifyCodeUseCase,
    internal val sendCodeUseCase: SendCodeUseCase
) : MviViewModel<UiState<EnterCodeState>, EnterCodeEvent>() {
    /**
     * Holds at most one running countdown, because both restartTimer and onCleared cancel it
     * first.
     */
    private var timer: CountDownTimer? = null
    val editPhoneNumber = MutableStateFlow(false)

    private val _code = MutableStateFlow("")
    val code = _code.asStateFlow()

    /**
     * Internal and mutable so CodeCountDownTimer can write it; readers use remainingTime.
     */
    internal val _remainingTime = MutableStateFlow(0L)
    val remainingTime = _remainingTime.asStateFlow()

    private val _phone = MutableStateFlow("")
    val phone = _phone.asStateFlow()

    /**
     * Cancels any running countdown first, so a new code never leaves two timers ticking. Zero or
     * negative seconds only stops the countdown and sets the remaining time to zero. For example,
     * 120 seconds starts a 120000 ms timer.
     */
    private fun restartTimer(remainingSeconds: Int) {
        timer?.cancel()
        if (remainingSeconds > 0)
            timer = CodeCountDownTimer(
                viewModel = this@EnterCodeViewModel,
                millisInFuture = remainingSeconds * 1000L
            ).start()
        else
            _remainingTime.value = 0
    }

    override fun onCleared() {
        timer?.cancel()
        super.onCleared()
    }

    /**
     * Handles every EnterCodeEvent on the caller's thread; only verify and send launch coroutines
     * and report progress through setState.
     */
    override fun onEvent(eventType: EnterCodeEvent) {
        when (eventType) {
            is EnterCodeEvent.CodeChanged -> {
                _code.value = eventType.code
                // A complete six-digit code is verified right away
                if (eventType.code.length == 6) {
                    // Calls onEvent directly, so verification reads the code set just above. For
                    // example, typing the last digit of 123456 verifies 123456.
                    onEvent(EnterCodeEvent.VerifyCode)
                }
            }
            is EnterCodeEvent.VerifyCode -> {
                // The params are built before the launch, so they hold the code as it was when the
                // event arrived.
                val params = VerifyCodeUseCase.Params(code = code.value)
                launchCoroutine {
                    verifyCodeUseCase.execute(params).collectSafely { result: Resource<Unit> ->
                        when (result) {
                            is Resource.Success -> {
                                setState(
                                    UiState.Data(
                                        EnterCodeState(
                                            shouldIdentify = true
                                        )
                                    )
                                )
                            }

                            is Resource.Error -> {
                                // An error with a null error value changes no state, so an earlier
                                // Loading state stays shown.
                                result.error?.let { UiState.Error(it) }?.let { setState(it) }
                            }

                            is Resource.Loading -> {
                                setState(UiState.Loading())
                            }

                            else -> {}
                        }
                    }
                }
            }
            is EnterCodeEvent.SendCode -> {
                launchCoroutine {
                    sendCodeUseCase.execute()
                        .collectSafely { result: Resource<VerificationStatus> ->
                            when (result) {
                                is Resource.Success -> {
                                    result.data?.cellNumber?.let { _phone.value = it }
                                    // A null remainingSeconds leaves any running timer as it is;
                                    // zero or less stops it. For example, 60 starts a 60-second
                                    // countdown.
                                    result.data?.remainingSeconds?.toInt()
                                        ?.let { restartTimer(it) }
                                    // Set after the phone and timer updates, so an observer of
                                    // this state already sees the new number.
                                    setState(
                                        UiState.Data(
                                            EnterCodeState(
                                                shouldIdentify = false
                                            )
                                        )
                                    )
                                }

                                is Resource.Error -> {
                                    result.error?.let { UiState.Error(it) }?.let { setState(it) }
                                }

                                is Resource.Loading -> {
                                    setState(UiState.Loading())
                                }

                                else -> {}
                            }
                        }
                }
            }
            is EnterCodeEvent.EditPhoneNumber -> {
                // Only stores the flag; no request is made here.
                editPhoneNumber.value = eventType.editing
            }
        }
    }
}

/** The code step's events: the code typed, verifying it, sending a code again, editing the number. */
sealed class EnterCodeEvent {
    data class CodeChanged(val code: String) : EnterCodeEvent()
    object VerifyCode : EnterCodeEvent()
    object SendCode : EnterCodeEvent()
    data class EditPhoneNumber(val editing: Boolean) : EnterCodeEvent()
}

/** A code sent ([shouldIdentify] false) or verified (true). */
data class EnterCodeState(val shouldIdentify: Boolean)

/** Counts down the seconds until another code may be sent. */
class CodeCountDownTimer(private val viewModel: EnterCodeViewModel, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {
    /**
     * Integer division rounds down, so 119500 ms left shows 119 seconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        viewModel._remainingTime.value = millisUntilFinished / 1000
    }

    override fun onFinish() {
        // Sets zero explicitly, because onTick rounds down and may not run when less than a second
        // remains.
        viewModel._remainingTime.value = 0
    }
}
