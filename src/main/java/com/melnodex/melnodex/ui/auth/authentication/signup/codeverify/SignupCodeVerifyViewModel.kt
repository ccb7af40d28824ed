/*
 * Drives the signup code-verification screen through two state streams. Simple UI events edit a
 * form state flow. SendCode and RegisterCode call use cases and report their progress as a UiState
 * through setState from MviViewModel. When a code is sent, a resend countdown starts from the
 * timeout the server returns. When registration succeeds, the returned token is stored in the form
 * state, and analytics and UTM reporting run.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.codeverify

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import ir.dorravo.analytics.MetrixAnalytics
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.EmailChanged
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.LoadingChanged
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.PhoneChanged
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.PhoneFlowChanged
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.RegisterCode
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyEvent.SendCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import state.UiState
import auth.RegisterVerificationCodeUseCase
import auth.SendUtmUseCase
import auth.SendVerificationCodeUseCase
import resource.Resource.Error
import resource.Resource.Loading
import resource.Resource.Success

@HiltViewModel
class SignupCodeVerifyViewModel @Inject constructor(
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val registerVerificationCodeUseCase: RegisterVerificationCodeUseCase,
    private val sendUtmUseCase: SendUtmUseCase,
) : MviViewModel<UiState<SignupCodeVerifyState>, SignupCodeVerifyEvent>() {
    /**
     * At most one countdown is kept here; starting a new one cancels the old one, and onCleared
     * cancels whatever is left.
     */
    private var timer: CountDownTimer? = null

    /**
     * Holds the editable form (email, phone, code, flags, remaining seconds, token), kept apart
     * from the UiState passed to setState.
     */
    private val _signupCodeVerificationStateData =
        MutableStateFlow(SignupCodeVerifyState())

    val signupCodeVerificationState: StateFlow<SignupCodeVerifyState> =
        _signupCodeVerificationStateData.asStateFlow()

    /**
     * sec is the response timeout in seconds; for example, 60 starts a 60000 ms timer. If sec is
     * zero or negative, the old timer is only cancelled and no new one starts, so the field still
     * points at the cancelled timer.
     */
    private fun startCountdownTimer(sec: Int) {
        // Without this cancel, a resend would leave two timers counting down at the same time.
        timer?.cancel()

        if (sec > 0) {
            timer = ResendCountDownTimer(this, sec * 1000L).start()
        }
    }

    /**
     * Stops ticks from arriving after the ViewModel is gone, and drops the reference before the
     * base class cleanup runs.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * Reports the second registration step to Metrix, using a different slug for direct builds and
     * others. It also logs to Firebase under a name taken from string resources, then sends UTM
     * data for the registered value on viewModelScope.
     */
    private fun trackRegistrationStepTwo(email: String, context: Context) {
        MetrixAnalytics.newEvent(
            if (UiUtils.isDirectBuild(context)) MetrixEvents.REGISTER_SECOND_PART.slug else MetrixEvents.GP_REGISTER_SECOND_PART.slug,
            null
        )

        MainApplication.firebaseAnalytics.logEvent(
            context.getString(
                R.string.Registration_Step_2
            ),
            null
        )

        sendUtmUseCase.execute(
            SendUtmUseCase.Params(
                email = email,
                viewModelScope
            )
        )
    }

    /**
     * Field events update the form flow at once. The two request events launch coroutines that
     * read the form as it is at that moment.
     */
    fun handleEvent(eventType: SignupCodeVerifyEvent) {
        when (eventType) {
            is EmailChanged -> _signupCodeVerificationStateData.update { it.copy(email = eventType.value) }
            is PhoneChanged -> _signupCodeVerificationStateData.update { state -> state.copy(phone = eventType.value) }
            is PhoneFlowChanged -> _signupCodeVerificationStateData.update { it.copy(isPhone = eventType.value) }
            is LoadingChanged -> _signupCodeVerificationStateData.update { it.copy(isLoading = eventType.value) }
            is SignupCodeVerifyEvent.CodeChanged -> _signupCodeVerificationStateData.update { it.copy(code = eventType.value) }
            is SignupCodeVerifyEvent.NoCodeSentChanged -> _signupCodeVerificationStateData.update { it.copy(isNoCodeSent = eventType.value) }
            is SignupCodeVerifyEvent.TimerTicked -> _signupCodeVerificationStateData.update { it.copy(remainingSeconds = eventType.seconds) }
            is SendCode -> launchCoroutine {
                // The snapshot is taken when the coroutine runs, so edits made while the request
                // is in flight do not change what is sent.
                signupCodeVerificationState.value.let { state ->
                    // The same entered value is sent either as email or as phone number
                    val email = state.email.takeIf { !state.isPhone }
                    // Exactly one of email and phone gets state.email. For example, if isPhone is
                    // true, phone is state.email and email is null.
                    val phone = state.email.takeIf { state.isPhone }

                    sendVerificationCodeUseCase.execute(
                        SendVerificationCodeUseCase.Params(
                            email = email,
                            phone = phone
                        )
                    ).collectSafely {
                        // Each emission from the use case's flow replaces the whole UiState shown
                        // by the screen.
                        when (it) {
                            is Loading ->
                                setState(UiState.Loading())

                            is Success -> {
                                // If data is null, no countdown starts, but the code is still
                                // marked as sent.
                                it.data?.let { response ->
                                    startCountdownTimer(response.timeout.toInt())
                                }
                                // This is a fresh state with only isCodeSent set, not a copy of
                                // the form; the form flow itself is not changed here.
                                setState(UiState.Data(SignupCodeVerifyState(isCodeSent = true)))
                            }

                            is Error ->
                                it.error?.let { throwable ->
                                    setState(UiState.Error(throwable))
                                }
                        }
                    }
                }
            }

            is RegisterCode -> launchCoroutine {
                // Same snapshot and email/phone split as SendCode, plus the code that was entered.
                signupCodeVerificationState.value.let { state ->
                    val email = state.email.takeIf { !state.isPhone }
                    val phone = state.email.takeIf { state.isPhone }

                    registerVerificationCodeUseCase.execute(
                        RegisterVerificationCodeUseCase.Params(
                            email = email,
                            phone = phone,
                            code = state.code
                        )
                    ).collectSafely {
                        when (it) {
                            is Loading ->
                                setState(UiState.Loading())

                            is Success -> {
                                // The token goes into the form flow, not into the UiState data set
                                // just below.
                                it.data?.let { token ->
                                    _signupCodeVerificationStateData.update { state -> state.copy(token = token) }
                                }
                                // The UiState shows the code as verified before tracking runs.
                                // Tracking uses whichever of email or phone was sent, with the
                                // Context carried in the event.
                                setState(UiState.Data(SignupCodeVerifyState(isCodeVerified = true)))

                                (email ?: phone)?.let { registerValue ->
                                    trackRegistrationStepTwo(
                                        registerValue,
                                        eventType.context
                                    )
                                }
                            }

                            is Error -> it.error?.let { throwable ->
                                setState(UiState.Error(throwable))
                            }
                        }
                    }
                }
            }
        }
    }
}
