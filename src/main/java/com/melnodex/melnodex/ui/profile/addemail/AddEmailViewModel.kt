/*
 * Backs an add-email flow. The screen sends AddEmailEvent values to onEvent, which either stores
 * typed input in private LiveData fields or launches one of three use-case calls. Each call
 * collects a flow of Resource values: Loading becomes UiState.Idle, an Error with a non-null error
 * becomes UiState.Error, and Success becomes UiState.Data holding a newly built AddEmailState.
 * Input must arrive through the change events before a submit, because the handlers read the
 * current LiveData values and treat null as an empty string.
 */
package com.melnodex.melnodex.ui.profile.addemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.domain.usecase.profileaddemail.SendOtpUseCase
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource
import state.UiState
import usecase.SendConfirmationCodeUseCase
import usecase.SendEmailAddressUseCase

@HiltViewModel
class AddEmailViewModel @Inject constructor(
    private val sendEmailAddressUseCase: SendEmailAddressUseCase,
    private val sendConfirmationCodeUseCase: SendConfirmationCodeUseCase,
    private val sendOtpUseCase: SendOtpUseCase
) : MviViewModel<UiState<AddEmailState>, AddEmailEvent>() {

    /**
     * Holds the typed address, starting empty. handleSendEmail reads it, and the OTP and
     * send-email states copy it so the new state still carries the email.
     */
    private val _email = MutableLiveData("")

    private val _emailCode = MutableLiveData("")

    private val _smsCode = MutableLiveData("")

    private val _gaCode = MutableLiveData("")

    /**
     * Each EmailChangeNeeded event sets a new Event(true) wrapper. This flag sits apart from the
     * UiState, so the request does not replace the current screen state.
     */
    private val _emailChangeNeeded = MutableLiveData<Event<Boolean>>()
    val emailChangeNeeded: LiveData<Event<Boolean>> = _emailChangeNeeded

    /**
     * The four change events only write LiveData, with no validation, and never touch the UiState.
     * The two OTP click events share one handler and differ only in the OtpTypeClass passed.
     */
    override fun onEvent(eventType: AddEmailEvent) {
        when (eventType) {
            is AddEmailEvent.EmailChanged -> _email.value = eventType.value
            is AddEmailEvent.EmailCodeChanged -> _emailCode.value = eventType.value
            is AddEmailEvent.SmsCodeChanged -> _smsCode.value = eventType.value
            is AddEmailEvent.GaCodeChanged -> _gaCode.value = eventType.value
            is AddEmailEvent.SubmitEmailClicked -> handleSendEmail()
            is AddEmailEvent.EmailOtpNeededClicked -> handleOtpNeeded(SendOtpUseCase.OtpTypeClass.EMAIL)
            is AddEmailEvent.SmsOtpNeededClicked -> handleOtpNeeded(SendOtpUseCase.OtpTypeClass.SMS)
            is AddEmailEvent.SubmitChangeEmailConfirmationClicked -> handleSendChangeEmailConfirmation()
            is AddEmailEvent.EmailChangeNeeded -> _emailChangeNeeded.value = Event(true)
        }
    }

    /**
     * Sends all three codes in one request, so any code never entered goes as an empty string. An
     * Error whose error is null sets no state, here and in the other handlers, so the previous
     * state stays. On success the state holds only emailChangeSuccess = true, and fields such as
     * email or otpId are not carried over.
     */
    private fun handleSendChangeEmailConfirmation() {
        launchCoroutine {
            sendConfirmationCodeUseCase.execute(
                SendConfirmationCodeUseCase.Params(
                    emailCode = emailCode.value.orEmpty(),
                    smsCode = smsCode.value.orEmpty(),
                    gaCode = gaCode.value.orEmpty()
                )
            ).collect { loadState ->
                when (loadState) {
                    is Resource.Success -> {
                        AddEmailState()
                        setState(UiState.Data(AddEmailState(emailChangeSuccess = true)))
                    }

                    is Resource.Error -> loadState.error?.let { setState(UiState.Error(it)) }
                    is Resource.Loading -> setState(UiState.Idle)
                }
            }
        }
    }

    /**
     * On success, missing OTP fields take defaults: an empty id and key, and 0 remaining seconds.
     * For example, EMAIL with remainingSeconds 60 gives emailOtpRemainingTime = 60, while
     * smsOtpRemainingTime keeps its constructor default. SMS does the reverse.
     */
    private fun handleOtpNeeded(otpType: SendOtpUseCase.OtpTypeClass) {
        launchCoroutine {
            sendOtpUseCase.sendOtp(
                SendOtpUseCase.Params(type = otpType)
            ).collect { loadState ->
                when (loadState) {
                    is Resource.Success -> {
                        val otpData = loadState.data
                        AddEmailState()
                        val otpId = otpData?.id ?: ""
                        val otpKey = otpData?.key ?: ""
                        val remainingSeconds = otpData?.remainingSeconds ?: 0L
                        // The branch depends on the otpType argument, not on anything in the
                        // response.
                        setState(UiState.Data(if (otpType == SendOtpUseCase.OtpTypeClass.EMAIL) {
                            AddEmailState(
                                emailOtpRemainingTime = remainingSeconds,
                                otpKey = otpKey,
                                otpId = otpId,
                                email = email.value.orEmpty()
                            )
                        } else {
                            AddEmailState(
                                smsOtpRemainingTime = remainingSeconds,
                                otpKey = otpKey,
                                otpId = otpId,
                                email = email.value.orEmpty()
                            )
                        }))
                    }

                    is Resource.Error -> loadState.error?.let { setState(UiState.Error(it)) }
                    is Resource.Loading -> setState(UiState.Idle)
                }
            }
        }
    }

    /**
     * On success, showCheckEmailInputCode moves the screen to the code-input step and echoes back
     * the submitted address.
     */
    private fun handleSendEmail() {
        launchCoroutine {
            sendEmailAddressUseCase.execute(
                SendEmailAddressUseCase.Params(email.value.orEmpty())
            ).collect { loadState ->
                when (loadState) {
                    is Resource.Success -> {
                        AddEmailState()
                        setState(UiState.Data(AddEmailState(showCheckEmailInputCode = true, email = email.value.orEmpty())))
                    }

                    is Resource.Error -> loadState.error?.let { setState(UiState.Error(it)) }
                    is Resource.Loading -> setState(UiState.Idle)
                }
            }
        }
    }

    /**
     * These read-only getters return the same private MutableLiveData instances that the handlers
     * above read.
     */
    val email: LiveData<String>
        get() = _email

    val emailCode: LiveData<String>
        get() = _emailCode

    val smsCode: LiveData<String>
        get() = _smsCode

    val gaCode: LiveData<String>
        get() = _gaCode
}
