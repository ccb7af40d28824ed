/*
 * Drives a two-step password change: the old, new and confirmation passwords are sent first, then
 * an SMS code and an authenticator code confirm the change. Text input arrives as
 * ChangePasswordEvent values and is kept in LiveData, which the request events read when they
 * build their use-case parameters. Each request's Resource results become UiState values: Loading
 * becomes Idle, Error becomes Error, and Success becomes a Data state built from
 * ChangePasswordState. One five-minute CountDownTimer, started after the password step or after
 * the phone number is fetched, pushes a fresh Data state every second until confirmation succeeds
 * or the view model is cleared.
 */
package com.melnodex.melnodex.ui.changepassword

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import com.melnodex.melnodex.models.TwoFAStatus
import javax.inject.Inject
import state.UiState
import resource.Resource
import usecase.ChangePasswordUseCase
import usecase.GetUser2faStatusUseCase
import usecase.GetUserNameUseCase
import usecase.PasswordConfirmationUseCase

/**
 * Hilt supplies the four use cases; the 2FA status request starts as soon as the instance is
 * built, before any event.
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val changePasswordDataUseCase: ChangePasswordUseCase,
    private val passwordConfirmationUseCase: PasswordConfirmationUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val getUser2faStatusUseCase: GetUser2faStatusUseCase,
) : MviViewModel<UiState<ChangePasswordState>, ChangePasswordEvent>() {

    /**
     * Set only from init, when the 2FA status request succeeds with non-null data; otherwise it
     * stays unset.
     */
    private val _twoFaStatusData = MutableLiveData<TwoFAStatus>()
    val twoFaStatus : LiveData<TwoFAStatus> = _twoFaStatusData

    /**
     * The four rule flags start false and are recomputed together on every NewPasswordChanged
     * event, and nowhere else.
     */
    private val _isEightDigitsConfirmData = MutableLiveData(false)
    val isEightDigitsConfirm: LiveData<Boolean> = _isEightDigitsConfirmData

    private val _isSmallCharactersConfirmData = MutableLiveData(false)
    val isSmallCharactersConfirm: LiveData<Boolean> = _isSmallCharactersConfirmData

    private val _isCapitalCharactersConfirmData = MutableLiveData(false)
    val isCapitalCharactersConfirm: LiveData<Boolean> = _isCapitalCharactersConfirmData

    private val _isOneDigitsConfirmData = MutableLiveData(false)
    val isOneDigitsConfirm: LiveData<Boolean> = _isOneDigitsConfirmData

    /**
     * The five input fields start as empty strings, and each is overwritten whole by its own
     * change event; request events read them with orEmpty, so an unset value is sent as an empty
     * string.
     */
    private val _lastPass = MutableLiveData("")
    val lastPass: LiveData<String>
        get() = _lastPass

    private val _newPass = MutableLiveData("")
    val newPass: LiveData<String>
        get() = _newPass

    private val _confirmNewPass = MutableLiveData("")
    val confirmNewPass: LiveData<String>
        get() = _confirmNewPass

    private val _smsCode = MutableLiveData("")
    val smsCode: LiveData<String>
        get() = _smsCode

    private val _gaCode = MutableLiveData("")
    val gaCode: LiveData<String>
        get() = _gaCode

    /**
     * At most one countdown exists at a time, because startTimer cancels the old one before
     * creating a new one.
     */
    private var timer: CountDownTimer? = null
    /**
     * The number sent as the code's destination in every state; it is empty until
     * GetUserPhoneNumber succeeds, so states sent earlier carry an empty string.
     */
    var codeSendedToNum: String = ""
    /**
     * Seconds left as of the last tick, e.g. 4500 ms left gives 4; the confirmation success state
     * reports it, and it keeps its old value between countdowns.
     */
    var remainingTimer : Long = 0

    /**
     * True only when the primary phone number is non-empty, even when codeSendedToNum came from
     * the alternate number.
     */
    var isPhoneAvailable = false

    init {
        // get 2FA status
        launchCoroutine {
            // Only a Success with non-null data updates the status; Loading and Error results are
            // ignored.
            getUser2faStatusUseCase.invoke().collectSafely {
                if(it is Resource.Success){
                    it.data?.let { status ->
                        _twoFaStatusData.value = status
                    }
                }
            }
        }
    }

    /**
     * Text-change events update LiveData at once, while request events launch coroutines whose
     * collected results set the state.
     */
    override fun onEvent(eventType: ChangePasswordEvent) {
        when (eventType) {
            is ChangePasswordEvent.SendPasswordData -> {
                launchCoroutine {
                    // Params are read once, when the event is handled, so typing after the request
                    // starts doesn't change what is sent.
                    changePasswordDataUseCase(
                        ChangePasswordUseCase.Params(
                            lastPassword = _lastPass.value.orEmpty(),
                            newPassword = _newPass.value.orEmpty(),
                            confirmNewPassword = _confirmNewPass.value.orEmpty()
                        )
                    ).collect {
                        when (it) {
                            is Resource.Success -> {
                                // Success is sent as a Data state. The timer
                                // reads 0 until the first tick replaces this state.
                                setState(
                                    UiState.Data(
                                        ChangePasswordState(
                                            isPasswordSuccess = true,
                                            isConfirmationSuccess = false,
                                            timer = 0,
                                            codeSendedTo = codeSendedToNum
                                        )
                                    )
                                )
                                // Passing true makes each tick's state keep isPasswordSuccess
                                // true; it also replaces any countdown already running.
                                startTimer(true)
                            }

                            is Resource.Error -> {
                                // If the error carries no throwable, no state is set and the
                                // previous one stays.
                                it.throwable?.let { error ->
                                    setState(UiState.Error(error))
                                }
                            }

                            is Resource.Loading -> {
                                // Loading is reported as Idle; there is no separate loading state.
                                setState(UiState.Idle)
                            }
                        }
                    }
                }
            }

            is ChangePasswordEvent.SendPasswordConfirmationData -> {
                launchCoroutine {
                    // Both codes are sent together; a code the user hasn't typed is sent as an
                    // empty string.
                    passwordConfirmationUseCase(
                        PasswordConfirmationUseCase.Params(
                            smsCode = _smsCode.value.orEmpty(),
                            gaCode = _gaCode.value.orEmpty()
                        )
                    ).collect {
                        when (it) {
                            is Resource.Success -> {
                                // The countdown stops here, so that its next tick can't replace
                                // this state. The seconds left from the last tick are reported.
                                timer?.cancel()
                                setState(
                                    UiState.Data(
                                        ChangePasswordState(
                                            isPasswordSuccess = false,
                                            isConfirmationSuccess = true,
                                            timer = remainingTimer,
                                            codeSendedTo = codeSendedToNum
                                        )
                                    )
                                )
                            }

                            is Resource.Error -> {
                                it.throwable?.let { error ->
                                    setState(UiState.Error(error))
                                }
                            }

                            is Resource.Loading -> {
                                setState(UiState.Idle)
                            }
                        }
                    }
                }
            }

            is ChangePasswordEvent.SendPasswordDataAlt -> {
                // The same request and the same result handling as SendPasswordData, step for
                // step.
                launchCoroutine {
                    changePasswordDataUseCase(
                        ChangePasswordUseCase.Params(
                            lastPassword = _lastPass.value.orEmpty(),
                            newPassword = _newPass.value.orEmpty(),
                            confirmNewPassword = _confirmNewPass.value.orEmpty()
                        )
                    ).collect {
                        when (it) {
                            is Resource.Success -> {
                                setState(
                                    UiState.Data(
                                        ChangePasswordState(
                                            isPasswordSuccess = true,
                                            isConfirmationSuccess = false,
                                            timer = 0,
                                            codeSendedTo = codeSendedToNum
                                        )
                                    )
                                )
                                startTimer(true)
                            }

                            is Resource.Error -> {
                                it.throwable?.let { error ->
                                    setState(UiState.Error(error))
                                }
                            }

                            is Resource.Loading -> {
                                setState(UiState.Idle)
                            }
                        }
                    }
                }
            }


            is ChangePasswordEvent.NewPasswordChanged -> {
                _newPass.value = eventType.value
                // password rule confirmations
                val getNewPassValue = _newPass.value.orEmpty()
                // A plain count of chars: "Passw0rd" has 8 and passes, while "Ab1" fails.
                _isEightDigitsConfirmData.value = getNewPassValue.length >= 8
                var isCapitalCharacter = false
                var isSmallCharacter = false
                var isOneDigit = false
                // The when takes only the first matching branch, so each char sets at most one
                // flag, and symbols and spaces set none. For "Ab1!" all three flags become true,
                // while the length flag stays false.
                getNewPassValue.toCharArray().forEach {
                    when {
                        it.isDigit() -> isOneDigit = true
                        it.isUpperCase() -> isCapitalCharacter = true
                        it.isLowerCase() -> isSmallCharacter = true
                    }
                }
                _isCapitalCharactersConfirmData.value = isCapitalCharacter
                _isSmallCharactersConfirmData.value = isSmallCharacter
                _isOneDigitsConfirmData.value = isOneDigit
            }

            is ChangePasswordEvent.LastPasswordChanged -> {
                _lastPass.value = eventType.value
            }

            is ChangePasswordEvent.ConfirmPasswordChanged -> {
                _confirmNewPass.value = eventType.value
            }

            is ChangePasswordEvent.SmsCodeChanged -> {
                _smsCode.value = eventType.value
            }

            is ChangePasswordEvent.GaCodeChanged -> {
                _gaCode.value = eventType.value
            }

            is ChangePasswordEvent.GetUserPhoneNumber -> {
                launchCoroutine {
                    getUserNameUseCase.invoke().collectSafely {
                        if(it is Resource.Success){
                            it.data?.let { info ->
                                codeSendedToNum = if(!info.phoneNumber.isNullOrEmpty()){
                                    info.phoneNumber
                                } else{
                                    info.altPhoneNumber.orEmpty()
                                }
                                isPhoneAvailable = !info.phoneNumber.isNullOrEmpty()
                            }

                            // Runs on any Success, even one with null data, and passes false, so
                            // its ticks report isPasswordSuccess false; it also replaces any
                            // countdown already running.
                            startTimer(false)
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Cancelling stops the countdown, so no tick can set state after the view model is
        // cleared.
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /** [onEvent], as the confirmation screen names it. */
    fun setState(event: ChangePasswordEvent) = onEvent(event)

    fun startTimer(isPasswordFirstStepDone: Boolean) {
        timer?.cancel()
        // 300000 ms with a 1000 ms interval gives five minutes of one-second ticks; seconds come
        // from integer division, so 299999 ms left shows 299.
        timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTimer = (millisUntilFinished / 1000)
                // Each tick replaces the whole state with a Data state, so an Error or Idle set by
                // a request is overwritten within a second while the countdown runs. Only these
                // tick states include isPhoneAvailable.
                setState(
                    UiState.Data(
                        ChangePasswordState(
                            isPasswordSuccess = isPasswordFirstStepDone,
                            isConfirmationSuccess = false,
                            timer = (millisUntilFinished / 1000),
                            codeSendedTo = codeSendedToNum,
                            isPhoneAvailable = isPhoneAvailable
                        )
                    )
                )
            }

            // Nothing is sent when the countdown ends, so the last ticked value stays in the
            // state.
            override fun onFinish() = Unit
        }.start()
    }
}
