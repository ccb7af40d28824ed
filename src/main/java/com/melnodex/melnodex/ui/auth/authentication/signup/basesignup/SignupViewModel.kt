/*
 * Drives the sign-up screen: form input lives in a private state flow, while the outcome of
 * submitting is published through the MVI UiState. The UI sends every change as an event to
 * handleEvent. Field events copy the new value into the form state, and password changes also
 * recompute the password-rule flags. SignupClicked validates the identifier, builds the use-case
 * parameters from the form state and maps each result to a UiState. The button's disabled flag is
 * only kept up to date after CheckButtonState has been sent, because that event starts the
 * collector that derives it.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.basesignup

import android.text.TextUtils
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.LoginInfoType
import com.melnodex.melnodex.ui.auth.authentication.utils.ValidationType
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import resource.Resource
import state.UiState
import auth.SignUpUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import validation.InputValidator

@HiltViewModel
class SignupViewModel @Inject constructor(private val signUpUseCase: SignUpUseCase) :
    MviViewModel<UiState<SignupState>, SignupEvent>() {

    /**
     * Holds the form state that the UI edits; it is separate from the UiState that reports the
     * sign-up outcome. Only this class writes it, and observers read the read-only signUpState.
     */
    private val _signUpStateData = MutableStateFlow(SignupState())
    val signUpState = _signUpStateData.asStateFlow()

    /**
     * Treats an all-digit identifier as a mobile number and anything else as an email. It stores
     * that choice as isMobile through handleEvent, which SignupClicked then reads to decide which
     * parameter slot gets the identifier.
     */
    private fun validateInput(): Boolean {
        val validationResult = if (TextUtils.isDigitsOnly(signUpState.value.identifier)) {
            handleEvent(SignupEvent.InputTypeChanged(true))
            InputValidator.validate(signUpState.value.identifier, LoginInfoType.MOBILE)
        } else {
            handleEvent(SignupEvent.InputTypeChanged(false))
            InputValidator.validate(signUpState.value.identifier, LoginInfoType.EMAIL)
        }

        if (validationResult.type == ValidationType.INVALID) {
            // Falls back to -1 when the validator gives no message resource, so errorMessageId is
            // always set on an invalid result.
            handleEvent(SignupEvent.ErrorMessageChanged(validationResult.messageRes ?: -1))
        }

        return validationResult.isValid
    }

    fun handleEvent(eventType: SignupEvent) {
        when (eventType) {
            is SignupEvent.IdentifierChanged -> {
                _signUpStateData.update { it.copy(identifier = eventType.value) }
            }

            is SignupEvent.PasswordChanged -> {
                val newPassword = eventType.value

                // For example, "Abcdefg1" (8 characters) passes this check and "Abc1" (4) fails
                // it.
                val isMinLengthValid = newPassword.length >= 8

                var hasDigit = false
                var hasUppercase = false
                var hasLowercase = false

                // Each character sets at most one flag, and symbols set none. "aB3!" sets all
                // three flags, while "abc!" sets only hasLowercase.
                newPassword.forEach { char ->
                    when {
                        char.isDigit() -> hasDigit = true
                        char.isUpperCase() -> hasUppercase = true
                        char.isLowerCase() -> hasLowercase = true
                    }
                }

                _signUpStateData.update {
                    it.copy(
                        password = newPassword,
                        hasMinLength = isMinLengthValid,
                        hasLowercase = hasLowercase,
                        hasUppercase = hasUppercase,
                        hasDigit = hasDigit
                    )
                }
            }

            is SignupEvent.ConfirmPasswordChanged -> {
                _signUpStateData.update { it.copy(confirmPassword = eventType.value) }
            }

            is SignupEvent.AcceptTermsChanged -> {
                _signUpStateData.update { it.copy(acceptTerms = eventType.value) }
            }

            is SignupEvent.InputTypeChanged -> {
                _signUpStateData.update { it.copy(isMobile = eventType.value) }
            }

            is SignupEvent.SignupClicked -> {
                val context = eventType.context
                launchCoroutine {
                    // Validation must run before isMobile is read below, because validateInput is
                    // what updates isMobile for the current identifier.
                    if (!validateInput()) return@launchCoroutine

                    val isMobile = signUpState.value.isMobile
                    // The arguments are positional: email, mobile, password, confirmation,
                    // referral. Exactly one of email and mobile is non-null, and the referral code
                    // is null unless hasReferral is set.
                    val params = SignUpUseCase.Params(
                        if (isMobile) null else signUpState.value.identifier.trim(),
                        if (isMobile) signUpState.value.identifier.trim() else null,
                        signUpState.value.password.trim(),
                        signUpState.value.confirmPassword.trim(),
                        signUpState.value.referralCode.trim().takeIf { signUpState.value.hasReferral }
                    )

                    // On success it logs an analytics event whose slug depends on whether this is
                    // a direct build, then shows a short toast. Loading maps to Idle.
                    collectSafely(signUpUseCase.execute(params)) { result ->
                        when (result) {
                            is Resource.Success -> {
                                ir.dorravo.analytics.MetrixAnalytics.newEvent(
                                    (if (UiUtils.isDirectBuild(context)) MetrixEvents.REGISTER_FIRST_PART
                                    else MetrixEvents.GP_REGISTER_FIRST_PART).slug,
                                    null
                                )
                                android.widget.Toast.makeText(
                                    context, context.getString(R.string.Registration_Step_1), android.widget.Toast.LENGTH_SHORT
                                ).show()
                                // Publishes a fresh default SignupState flagged as successful. The
                                // form flow keeps its values.
                                setState(UiState.Data(SignupState(isSignUpSuccessful = true)))
                            }

                            is Resource.Loading -> setState(UiState.Idle)

                            is Resource.Error -> {
                                // An error result with a null throwable leaves the UI state
                                // unchanged.
                                result.error?.let { throwable ->
                                    setState(UiState.Error(throwable))
                                }
                            }
                        }
                    }
                }
            }

            is SignupEvent.CheckButtonState -> {
                launchCoroutine {
                    // Recomputes the disabled state of the sign-up button on every state change
                    collectSafely(
                        combine(
                            _signUpStateData
                        ) {
                            // Reads the latest value of the form state rather than the combined
                            // value.
                            val currentState = signUpState.value

                            // The button is disabled when the identifier is empty or any password
                            // rule fails. The confirmation and the terms checkbox are not checked
                            // here. For example, identifier "a" with password "abcdefg1" stays
                            // disabled because the password has no uppercase letter.
                            _signUpStateData.update {
                                it.copy(
                                    isButtonDisabled =
                                    currentState.identifier.isEmpty() ||
                                            !currentState.hasMinLength ||
                                            !currentState.hasDigit ||
                                            !currentState.hasUppercase ||
                                            !currentState.hasLowercase
                                )
                            }
                        }
                    )
                }
            }

            is SignupEvent.ResetState -> setState(UiState.Data(SignupState(isSignUpSuccessful = false)))

            is SignupEvent.HasReferralChanged -> _signUpStateData.update { it.copy(hasReferral = eventType.value) }

            is SignupEvent.ReferralCodeChanged -> _signUpStateData.update { it.copy(referralCode = eventType.value) }

            is SignupEvent.ErrorMessageChanged -> {
                // Holds a string resource id, or -1 when validation produced no message.
                _signUpStateData.update { it.copy(errorMessageId = eventType.value) }
            }
        }
    }
}
