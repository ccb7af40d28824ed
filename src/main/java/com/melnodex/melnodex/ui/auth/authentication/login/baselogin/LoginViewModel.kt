/*
 * Runs the login screen by keeping the form fields in one MutableStateFlow and publishing the
 * overall outcome separately through setState as a UiState. Form events update that flow at once.
 * A login click validates the input, calls the login use case, stores the returned token, then
 * asks for the two-factor status with that token. When neither SMS nor Google auth is on, it also
 * fetches personal info only to log analytics events. The order matters: validation sets isMobile
 * before the request reads it, and the token is stored before the two-factor call reads it back.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.baselogin

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.LoginInfoType
import com.melnodex.melnodex.ui.auth.authentication.utils.ValidationType
import com.melnodex.melnodex.ui.utils.UiUtils
import validation.InputValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import state.UiState
import auth.LoginUseCase
import auth.GetTwoFAStatusUseCase
import profile.GetPersonalInfoUseCase
import resource.doIfError
import resource.doIfLoading
import resource.doIfSuccess

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val getTwoFAStatusUseCase: GetTwoFAStatusUseCase,
    private val getPersonalInfoUseCase: GetPersonalInfoUseCase
) : MviViewModel<UiState<LoginState>, LoginEvent>() {

    private val _loginState = MutableStateFlow(LoginState())
    /**
     * This is the same MutableStateFlow object as _loginState, so callers see every field update
     * made here.
     */
    val loginState = _loginState

    /**
     * Form events change loginState synchronously; CheckButtonDisabled and LoginClicked start
     * coroutines.
     */
    override fun onEvent(eventType: LoginEvent) {
        when (eventType) {
            is LoginEvent.UsernameChanged -> _loginState.update { currentState ->
                currentState.copy(login = eventType.username)
            }

            is LoginEvent.MobileChanged -> _loginState.update { currentState ->
                currentState.copy(isMobile = eventType.isMobile)
            }

            is LoginEvent.PasswordChanged -> _loginState.update { currentState ->
                currentState.copy(password = eventType.password)
            }

            is LoginEvent.CheckButtonDisabled -> launchCoroutine {
                // Recomputes the button state on every change of the login state
                combine(_loginState) {
                    // Runs on every emission of the form state. The update writes back an equal
                    // copy once isButtonDisabled already matches, and StateFlow skips equal
                    // values, so this settles. For example, login "a" with an empty password gives
                    // isButtonDisabled = true.
                    _loginState.update { currentState ->
                        currentState.copy(isButtonDisabled = (_loginState.value.login.isEmpty() || _loginState.value.password.isEmpty()))
                    }
                }.collectSafely()
            }

            is LoginEvent.LoginClicked -> {
                // The context is captured here so the analytics calls further down can use it
                // after the requests finish.
                val context = eventType.context
                launchCoroutine {
                    // Validation must run first because it sets isMobile, which the Params below
                    // read. Invalid input stops here, and its error is shown through ShowError.
                    if (!validateLoginInput()) return@launchCoroutine
                    // Exactly one of email or mobile is sent. For example, "09121234567" gives
                    // mobile = "09121234567" and unicodeEmailName = null. The login and the
                    // password are trimmed before sending.
                    loginUseCase.execute(
                        LoginUseCase.Params(
                            unicodeEmailName = if (loginState.value.isMobile) null else loginState.value.login.trim(),
                            mobile = if (loginState.value.isMobile) loginState.value.login.trim() else null,
                            key = loginState.value.password.trim()
                        )
                    ).collectSafely { result ->
                        result doIfSuccess {
                            // A null token leaves the stored token unchanged, so the two-factor
                            // call then sends an empty string.
                            it?.let { token ->
                                _loginState.update { currentState -> currentState.copy(token = token) }
                            }
                            launchCoroutine {
                                // The token is read back from loginState, which is why it is
                                // stored just above.
                                getTwoFAStatusUseCase.execute(loginState.value.token?.accessToken.orEmpty())
                                    .collectSafely { result ->
                                        result doIfSuccess { twoFaStatus ->
                                            if (!(twoFaStatus?.isSmsAuthEnabled ?: false) && !(twoFaStatus?.isGoogleAuthEnabled ?: false)) {
                                                // Reached only when both two-factor flags are false,
                                                // and a null status counts as false for both.
                                                // Personal info is fetched here only to build the
                                                // analytics user ID.
                                                launchCoroutine {
                                                    getPersonalInfoUseCase.execute()
                                                        .collectSafely { result ->
                                                            result doIfSuccess { personalInfo ->
                                                                val userId =
                                                                    personalInfo?.sid.orEmpty()
                                                                // The event slug depends on UiUtils.isDirectBuild,
                                                                // and a missing sid is sent as an empty user ID.
                                                                ir.dorravo.analytics.MetrixAnalytics.newEvent(
                                                                    if (UiUtils.isDirectBuild(
                                                                            context
                                                                        )
                                                                    ) {
                                                                        MetrixEvents.LOGGED_IN.slug
                                                                    } else {
                                                                        MetrixEvents.GP_LOGGED_IN.slug
                                                                    }, hashMapOf("userID" to userId)
                                                                )
                                                                // Logs the same user ID to Firebase under the
                                                                // User_Login string resource.
                                                                MainApplication.firebaseAnalytics.logEvent(
                                                                    context.getString(R.string.User_Login),
                                                                    bundleOf("userID" to userId)
                                                                )
                                                            }
                                                        }
                                                }
                                            }

                                            // isLoggedIn is published for every successful
                                            // two-factor response, whether or not a second factor
                                            // is enabled. UiState is set before the two flags are
                                            // copied into loginState.
                                            setState(UiState.Data(LoginState(isLoggedIn = true)))
                                            _loginState.update { currentState ->
                                                currentState.copy(
                                                    isSmsAuthEnabled = twoFaStatus?.isSmsAuthEnabled ?: false,
                                                    isGoogleAuthEnabled = twoFaStatus?.isGoogleAuthEnabled ?: false
                                                )
                                            }
                                        } doIfError {
                                            // A null error leaves the UiState unchanged.
                                            it?.let { throwable ->
                                                setState(UiState.Error(throwable))
                                            }
                                        } doIfLoading {
                                            // The loading state of the two-factor request is shown
                                            // as Idle.
                                            setState(UiState.Idle)
                                        }
                                    }
                            }
                        } doIfError {
                            // A login failure with a null throwable does not change the UiState.
                            it?.let { throwable ->
                                setState(UiState.Error(throwable))
                            }
                        } doIfLoading {
                            // While the login request is loading, the UiState is Idle.
                            setState(UiState.Idle)
                        }
                    }
                }
            }

            is LoginEvent.ShowError -> _loginState.update { currentState ->
                currentState.copy(errorMessageRes = eventType.messageRes)
            }
        }
    }

    /**
     * Picks mobile or email validation by whether the untrimmed login is all digits. It records
     * that choice through MobileChanged and reports an invalid result through ShowError.
     */
    private fun validateLoginInput(): Boolean {
        // TextUtils.isDigitsOnly returns true for an empty string, so an empty login takes the
        // mobile branch.
        val res = if (TextUtils.isDigitsOnly(_loginState.value.login)) {
            onEvent(LoginEvent.MobileChanged(true))
            InputValidator.validate(loginState.value.login, LoginInfoType.MOBILE)
        } else {
            onEvent(LoginEvent.MobileChanged(false))
            InputValidator.validate(loginState.value.login, LoginInfoType.EMAIL)
        }
        // An error is shown only when the type is INVALID. A missing message resource is passed on
        // as -1.
        if (res.type == ValidationType.INVALID) onEvent(
            LoginEvent.ShowError(res.messageRes ?: -1)
        )

        // The caller uses isValid, not the type checked above, to decide whether to send the
        // request.
        return res.isValid
    }
}
