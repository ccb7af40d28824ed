/*
 * Turns the reset-password form's events into two kinds of state: field-level checks held in
 * newPasswordState, and the request outcome published through the base class's setState. Each
 * password edit recomputes four strength flags and an overall hasErrors flag. Code and error edits
 * only copy their value into the form state. Submit reads the current form snapshot, builds
 * ResetPasswordUseCase parameters from it, and maps each emitted Resource to Loading, Error or
 * Data.
 */
package com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resource.Resource
import state.UiState
import auth.ResetPasswordUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject


@HiltViewModel
class NewPasswordViewModel @Inject constructor(
    private val resetPasswordUseCase: ResetPasswordUseCase,
) : MviViewModel<UiState<NewPasswordState>, NewPasswordEvent>() {

    /**
     * Form input lives here, apart from the UiState stream, so edits never replace the request
     * outcome and the UI must observe both.
     */
    private val _newPasswordStateData = MutableStateFlow(NewPasswordState())
    val newPasswordState = _newPasswordStateData.asStateFlow()

    fun handleEvent(eventType: NewPasswordEvent) {
        when (eventType) {
            is NewPasswordEvent.PasswordChanged -> {
                val password = eventType.value
                val hasMinLength = password.length >= 8
                var hasDigit = false
                var hasUppercase = false
                var hasLowercase = false
                // One pass sets each flag on the first matching character, so an empty password
                // leaves all three false. Character checks are Unicode-aware, so non-ASCII letters
                // and digits count too.
                password.forEach {
                    if (it.isDigit()) hasDigit = true
                    if (it.isUpperCase()) hasUppercase = true
                    if (it.isLowerCase()) hasLowercase = true
                }
                // For example, "Abcdefg1" has 8 characters, an uppercase A, lowercase letters and
                // a digit, so hasErrors is false. "abc" fails the length check, so hasErrors is
                // true.
                _newPasswordStateData.update {
                    it.copy(
                        password = password,
                        hasMinLength = hasMinLength,
                        hasLowercase = hasLowercase,
                        hasUppercase = hasUppercase,
                        hasDigit = hasDigit,
                        hasErrors = (!hasUppercase || !hasMinLength || !hasLowercase || !hasDigit)
                    )
                }
            }
            is NewPasswordEvent.ErrorChanged -> _newPasswordStateData.update {
                it.copy(error = eventType.value)
            }

            is NewPasswordEvent.CodeChanged -> _newPasswordStateData.update {
                it.copy(code = eventType.value)
            }

            is NewPasswordEvent.Submit -> launchCoroutine {
                // The snapshot is taken when the coroutine runs, so edits made after submission do
                // not change this request.
                val newPasswordState = _newPasswordStateData.value
                // The flag decides whether the password goes out as the new or the confirmed one
                val resetPasswordUseCaseParams = if (newPasswordState.error) {
                    ResetPasswordUseCase.Params(
                        newPassword = null,
                        confirmPassword = newPasswordState.password,
                        code = newPasswordState.code
                    )
                } else {
                    ResetPasswordUseCase.Params(
                        newPassword = newPasswordState.password,
                        confirmPassword = null,
                        code = newPasswordState.code
                    )
                }
                resetPasswordUseCase(resetPasswordUseCaseParams).collectSafely { resource ->
                    when (resource) {
                        is Resource.Loading -> setState(UiState.Loading())

                        is Resource.Error -> resource.error?.let {
                            setState(UiState.Error(it))
                        }

                        is Resource.Success -> {
                            // A fresh NewPasswordState is published, so password, code and flags
                            // are reset to their defaults rather than carried over.
                            setState(
                                UiState.Data(NewPasswordState(isDone = true))
                            )
                        }
                    }
                }
            }
        }
    }
}
