/*
 * Runs the step that proves the user owns a phone number. RequestCode calls the send use case,
 * stores the returned number, starts a countdown ticking once a second and emits Data(false). Each
 * CodeChanged stores the typed code and submits it once it is six characters long. SubmitCode
 * sends the stored code to the verify use case and emits Data(true) on success. The timer is
 * replaced whenever a new countdown starts and is cancelled in onCleared.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone

import android.os.CountDownTimer
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import promotion.SendCodeForOwnsPhoneNumberUseCase
import promotion.VerifyOwnsPhoneNumberUseCase
import resource.Resource
import state.UiState

@HiltViewModel
class VerifyOwnsPhoneViewModel @Inject constructor(
    private val verifyOwnsPhoneNumberUseCase: VerifyOwnsPhoneNumberUseCase,
    private val sendCodeForOwnsPhoneNumberUseCase: SendCodeForOwnsPhoneNumberUseCase
) : MviViewModel<UiState<BooleanResult>, VerifyOwnsPhoneEvent>() {

    /**
     * Public and writable from outside; inside this class only ToggleEditPhone sets it.
     */
    val editOwnsPhoneNumber = MutableStateFlow(false)

    private val _code = MutableStateFlow("")
    val code = _code.asStateFlow()

    private val _remainingTime = MutableStateFlow(0L)
    val remainingTime = _remainingTime.asStateFlow()

    /**
     * Holds at most one countdown, because startCountdown cancels the previous timer before
     * creating another.
     */
    private var timer: CountDownTimer? = null

    private val _phone = MutableStateFlow("")
    val phone = _phone.asStateFlow()

    override fun onEvent(eventType: VerifyOwnsPhoneEvent) {
        when(eventType) {
            is VerifyOwnsPhoneEvent.RequestCode -> {
                launchCoroutine {
                    sendCodeForOwnsPhoneNumberUseCase()
                        .collectSafely {
                            // A Resource.Error whose error is null falls through the let and
                            // leaves the current state unchanged.
                            when (it) {
                                is Resource.Loading -> setState(UiState.Loading())
                                is Resource.Error -> it.error?.let { throwable ->
                                    setState(UiState.Error(throwable))
                                }
                                is Resource.Success -> {
                                    // A null cellNumber keeps the phone number already shown.
                                    it.data?.cellNumber?.let { mobileNumber ->
                                        _phone.value = mobileNumber
                                    }
                                    it.data?.remainingSeconds?.let { seconds ->
                                        startCountdown(seconds.toInt())
                                    }
                                    // False means a code was sent but not yet verified.
                                    setState(UiState.Data(BooleanResult(false)))
                                }
                            }
                        }
                }
            }
            is VerifyOwnsPhoneEvent.CodeChanged -> {
                _code.value = eventType.code
                // Only an exact length of six submits, so a seven-character paste does not.
                // Editing back to six characters submits again.
                if (eventType.code.length == 6) {
                    onEvent(VerifyOwnsPhoneEvent.SubmitCode)
                }
            }
            is VerifyOwnsPhoneEvent.SubmitCode -> {
                // The params are built before the coroutine launches, so they hold the code as it
                // was when this event arrived.
                val params = VerifyOwnsPhoneNumberUseCase.VerifyOwnsPhoneNumberParams(code.value)
                launchCoroutine {
                    verifyOwnsPhoneNumberUseCase(params)
                        .collectSafely {
                            when (it) {
                                is Resource.Loading -> setState(UiState.Loading())
                                is Resource.Error -> it.error?.let { throwable ->
                                    setState(UiState.Error(throwable))
                                }
                                is Resource.Success -> {
                                    setState(UiState.Data(BooleanResult(true)))
                                }
                            }
                        }
                }
            }

            is VerifyOwnsPhoneEvent.ToggleEditPhone -> editOwnsPhoneNumber.value = eventType.isEditing
        }
    }

    private fun startCountdown(seconds: Int) {
        // The cancel comes before the seconds check, so a reply of zero or less still stops a
        // running countdown.
        timer?.cancel()
        if (seconds <= 0) {
            _remainingTime.value = 0
            return
        }
        // For 90 seconds this is a 90,000 ms timer that ticks every 1,000 ms.
        timer = object : CountDownTimer(seconds * 1000L,  1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so a tick at 89,997 ms shows 89.
                val remainingSeconds = millisUntilFinished / 1000
                _remainingTime.value = remainingSeconds
            }

            override fun onFinish() {
                // Setting zero here matters because the last tick may have shown 1 or more.
                _remainingTime.value = 0
            }
        }.start()
    }

    override fun onCleared() {
        // Cancelling here stops the timer from writing to the state flows after the ViewModel is
        // cleared.
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}

/** The own phone's code step's events: asking for a code, the code typed, sending it, editing the number. */
sealed class VerifyOwnsPhoneEvent {
    object RequestCode : VerifyOwnsPhoneEvent()
    data class CodeChanged(val code: String) : VerifyOwnsPhoneEvent()
    object SubmitCode : VerifyOwnsPhoneEvent()
    data class ToggleEditPhone(val isEditing: Boolean) : VerifyOwnsPhoneEvent()
}

/** A code sent ([value] false) or verified (true). */
data class BooleanResult(val value: Boolean)
