/*
 * Backs a reset-password screen that sends a one-time code to an email or mobile identifier and
 * then verifies it. Form input (identifier, code, mobile flag, countdown seconds, error, button
 * flag) lives in a StateFlow that handleEvent updates. Request outcomes are published separately
 * through the base class's setState as UiState values. SendVerificationCode validates the
 * identifier before calling the send use case, which sets the mobile flag that VerifyCode later
 * reads, so sending must come before verifying.
 */
package com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword

import android.os.CountDownTimer
import android.text.TextUtils
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.LoginInfoType
import com.melnodex.melnodex.ui.auth.authentication.utils.ValidationType
import validation.InputValidator
import validation.ValidationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import state.UiState
import auth.SendOtpCodeUseCase
import auth.VerifyResetPasswordCodeUseCase
import resource.Resource

@HiltViewModel
class BasicResetPasswordViewModel @Inject constructor(
    private val sendOtpCodeUseCase: SendOtpCodeUseCase,
    private val verifyResetPasswordCodeUseCase: VerifyResetPasswordCodeUseCase,
) : MviViewModel<UiState<BasicResetPasswordState>, BasicResetPasswordEvent>() {

    /**
     * Form state owned by this view model; every change goes through update, which applies the
     * copy atomically against the current value.
     */
    private val _basicResetPasswordStateData =
        MutableStateFlow(BasicResetPasswordState())
    val basicResetPasswordState: StateFlow<BasicResetPasswordState> =
        _basicResetPasswordStateData.asStateFlow()

    /**
     * Holds at most one countdown. It is replaced on each successful send and cancelled when the
     * view model is cleared.
     */
    private var timer: CountDownTimer? = null

    private fun validateLoginInfo(): Boolean {
        val inputLoginInfoValidationResult: ValidationResult =
            if (TextUtils.isDigitsOnly(_basicResetPasswordStateData.value.identifier)) {
                handleEvent(BasicResetPasswordEvent.MobileChanged(true))
                InputValidator.validate(
                    _basicResetPasswordStateData.value.identifier, LoginInfoType.MOBILE
                )
            } else {
                handleEvent(BasicResetPasswordEvent.MobileChanged(false))
                InputValidator.validate(
                    _basicResetPasswordStateData.value.identifier, LoginInfoType.EMAIL
                )
            }
        // Only an INVALID result writes an error; a missing message resource is stored as -1.
        if (inputLoginInfoValidationResult.type == ValidationType.INVALID)
            handleEvent(BasicResetPasswordEvent.ErrorChanged(inputLoginInfoValidationResult.messageRes ?: -1))
        return inputLoginInfoValidationResult.isValid
    }

    /**
     * Writes the countdown value into the form state.
     */
    fun tick(seconds: Long) = _basicResetPasswordStateData.update { it.copy(remainingSeconds = seconds) }

    /**
     * Cancelling first keeps two countdowns from running at once. A timeout of 0 or less stops the
     * old timer without starting a new one. A timeout of 60 becomes 60000 ms.
     */
    private fun startResendTimer(timeSeconds: Int) {
        timer?.cancel()
        if (timeSeconds > 0)
            timer = ResendTimer(this, timeSeconds * 1000L).start()
    }

    /**
     * Stops the countdown so it does not keep firing after the view model is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun handleEvent(eventType: BasicResetPasswordEvent) {
        when (eventType) {
            is BasicResetPasswordEvent.IdentifierChanged -> {
                _basicResetPasswordStateData.update {
                    it.copy(identifier = eventType.value)
                }
            }

            is BasicResetPasswordEvent.CodeChanged -> {
                _basicResetPasswordStateData.update {
                    it.copy(otpCode = eventType.value)
                }
            }

            is BasicResetPasswordEvent.MobileChanged -> {
                _basicResetPasswordStateData.update {
                    it.copy(isMobile = eventType.isMobile)
                }
            }

            is BasicResetPasswordEvent.SendVerificationCode -> {
                launchCoroutine {
                    // Validation must run before the reads below, because it is what sets isMobile
                    // from the current identifier.
                    if (!validateLoginInfo()) return@launchCoroutine
                    // Exactly one of email and mobile is non-null, chosen by the isMobile flag.
                    val email =
                        if (basicResetPasswordState.value.isMobile) null else basicResetPasswordState.value.identifier
                    val mobile =
                        if (basicResetPasswordState.value.isMobile) basicResetPasswordState.value.identifier else null
                    val params = SendOtpCodeUseCase.Params(
                        email,
                        mobile
                    )
                    sendOtpCodeUseCase.execute(params).collectSafely {
                        when (it) {
                            is Resource.Success -> {
                                it.data?.run {
                                    // The countdown length comes from the response's timeout,
                                    // truncated to Int. No timer starts when the response carries
                                    // no data.
                                    startResendTimer(timeout.toInt())
                                }
                                // Publishes a new state with only isCodeSent set, leaving every
                                // other field at its default. The form StateFlow keeps the typed
                                // identifier and code.
                                setState(
                                    UiState.Data(
                                        BasicResetPasswordState(
                                            isCodeSent = true
                                        )
                                    )
                                )
                            }

                            is Resource.Error -> {
                                // An Error without an error value leaves the published state
                                // unchanged.
                                it.error?.run {
                                    setState(
                                        UiState.Error(
                                            this
                                        )
                                    )
                                }
                            }

                            is Resource.Loading -> setState(UiState.Idle)
                        }
                    }
                }
            }

            is BasicResetPasswordEvent.VerifyCode -> {
                // No validation runs here; the email or mobile choice relies on the isMobile value
                // left by the last send or identifier check.
                launchCoroutine {
                    val email =
                        if (basicResetPasswordState.value.isMobile) null else basicResetPasswordState.value.identifier
                    val mobile =
                        if (basicResetPasswordState.value.isMobile) basicResetPasswordState.value.identifier else null
                    val params = VerifyResetPasswordCodeUseCase.Params(
                        email,
                        mobile,
                        basicResetPasswordState.value.otpCode
                    )
                    // Success publishes a fresh state with isCodeVerified set, and a non-null
                    // error publishes UiState.Error.
                    verifyResetPasswordCodeUseCase.execute(params).collectSafely {
                        when (it) {
                            is Resource.Success -> {
                                setState(
                                    UiState.Data(
                                        BasicResetPasswordState(
                                            isCodeVerified = true
                                        )
                                    )
                                )
                            }

                            is Resource.Error -> {
                                it.error?.run {
                                    setState(
                                        UiState.Error(this)
                                    )
                                }
                            }

                            is Resource.Loading -> setState(UiState.Idle)
                        }
                    }
                }
            }

            is BasicResetPasswordEvent.CheckButtonState -> {
                launchCoroutine {
                    // Recompute the button state whenever the form state changes
                    combine(_basicResetPasswordStateData) {
                        _basicResetPasswordStateData.update {
                            it.copy(
                                isButtonDisabled = (_basicResetPasswordStateData.value.identifier.isEmpty() ||
                                    _basicResetPasswordStateData.value.otpCode.length < 6)
                            )
                        }
                    }.collectSafely()
                }
            }

            is BasicResetPasswordEvent.Reset -> {
                // Publishes a fresh state with isCodeVerified false, and only through setState;
                // the form StateFlow is left as it was.
                setState(
                    UiState.Data(
                        BasicResetPasswordState(
                            isCodeVerified = false
                        )
                    )
                )
            }

            is BasicResetPasswordEvent.ErrorChanged -> {
                // Stores the error resource that validateLoginInfo passes in, including -1 when
                // the validator gives none.
                _basicResetPasswordStateData.update {
                    it.copy(errorRes = eventType.errorRes)
                }
            }
        }
    }
}
