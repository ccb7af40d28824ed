/*
 * Picks one authentication screen for the current step and turns each screen's callbacks into step
 * changes or fragment actions. The steps pass data forward through the view models they share.
 * Code confirmation reads the sign-up state, and the new-password step reads the reset state and
 * is handed the reset code. A finished login passes the trimmed identifier and both tokens to the
 * fragment, and a missing token becomes an empty string. A screen's result is read from its view
 * model's current value when the screen calls onDone, not when the screen is drawn.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.melnodex.melnodex.ui.auth.authentication.login.baselogin.LoginScreen
import com.melnodex.melnodex.ui.auth.authentication.login.baselogin.LoginViewModel
import com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin.OneTimeCodeLoginScreen
import com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin.OneTimeCodeLoginViewModel
import com.melnodex.melnodex.ui.auth.authentication.login.twofa.TwoFAScreen
import com.melnodex.melnodex.ui.auth.authentication.login.twofa.TwoFAViewModel
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword.BasicResetPasswordScreen
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword.BasicResetPasswordViewModel
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword.NewPasswordEvent
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword.NewPasswordScreen
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword.NewPasswordViewModel
import com.melnodex.melnodex.ui.auth.authentication.signup.basesignup.SignupEvent
import com.melnodex.melnodex.ui.auth.authentication.signup.basesignup.SignupScreen
import com.melnodex.melnodex.ui.auth.authentication.signup.basesignup.SignupViewModel
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerificationScreen
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import sms.SmsReceiver

/**
 * Draws the authentication screen of state.type and wires each screen's callbacks to the fragment
 * and its view models ([changeStep] moves to another step).
 */
@Composable
fun AuthenticationContent(
    state: AuthenticationUiState,
    args: AuthenticationFragmentArgs,
    signupViewModel: SignupViewModel,
    signupCodeVerifyViewModel: SignupCodeVerifyViewModel,
    loginViewModel: LoginViewModel,
    oneTimeCodeLoginViewModel: OneTimeCodeLoginViewModel,
    resetPasswordViewModel: BasicResetPasswordViewModel,
    newPasswordViewModel: NewPasswordViewModel,
    twoFAViewModel: TwoFAViewModel,
    smsReceiver: SmsReceiver,
    showLoading: () -> Unit,
    hideLoading: () -> Unit,
    errorHandler: (Throwable) -> Unit,
    showValidationError: (String) -> Unit,
    showMessage: (String) -> Unit,
    navigateUp: () -> Unit,
    onLoginSucceeded: (String, String, String) -> Unit,
    onOneTimeCodeLoginSucceeded: (String, String, String) -> Unit,
    onPasteTwoFaCode: () -> Unit,
    changeStep: (AuthenticationType) -> Unit,
    onAccountCreated: (String, String, String) -> Unit,
) {
    // Only the listed types draw a screen, so any other AuthenticationType value draws nothing.
    when (state.type) {
        // SignupScreen takes no onFinishedLoading callback, so onDone hides the loading indicator
        // itself before moving to code confirmation; the referral code comes from the fragment
        // arguments.
        AuthenticationType.SIGNUP -> SignupScreen(
            viewModel = signupViewModel,
            onNavigationUpClicked = navigateUp,
            refCodeFromUrl = args.refCode,
            onDone = {
                hideLoading()
                changeStep(AuthenticationType.CONFIRM_CODE)
            },
            onErrorHappened = errorHandler,
            onLoading = showLoading,
            onLoginClicked = { changeStep(AuthenticationType.LOGIN_WITH_PASS) },
            showValidationError = showValidationError,
            onRulesReadClicked = {},
        )

        // Going back resets the sign-up view model as well as changing the step; onDone takes the
        // email and tokens from the verify view model, not from the sign-up one.
        AuthenticationType.CONFIRM_CODE -> {
            // collectAsState redraws this branch whenever the sign-up state changes, so the
            // contact and its mobile flag shown for verification stay current; the identifier is
            // trimmed before it is shown.
            val signUpState = signupViewModel.signUpState.collectAsState().value
            SignupCodeVerificationScreen(
                viewModel = signupCodeVerifyViewModel,
                onNavigationUpClicked = {
                    // The sign-up form comes back without the result of the earlier attempt.
                    signupViewModel.handleEvent(SignupEvent.ResetState)
                    changeStep(AuthenticationType.SIGNUP)
                },
                onDone = {
                    val verified = signupCodeVerifyViewModel.signupCodeVerificationState.value
                    onAccountCreated(
                        verified.email,
                        verified.authToken?.accessToken ?: "",
                        verified.authToken?.refreshToken ?: "",
                    )
                },
                onErrorHappened = errorHandler,
                onLoading = showLoading,
                isMobileSelected = signUpState.isMobile,
                loginInfo = signUpState.identifier.trim(),
                onFinishedLoading = hideLoading,
                smsReceiver = smsReceiver,
            )
        }

        // Going up leaves the whole flow through navigateUp, while the one-time-code, sign-up and
        // reset links only switch steps; for example, a token of null reports the trimmed login
        // with two empty strings.
        AuthenticationType.LOGIN_WITH_PASS -> LoginScreen(
            viewModel = loginViewModel,
            onNavigationUpClicked = navigateUp,
            onDone = {
                val login = loginViewModel.loginState.value
                onLoginSucceeded(login.login.trim(), login.token?.accessToken ?: "", login.token?.refreshToken ?: "")
            },
            onErrorHappened = errorHandler,
            onLoading = showLoading,
            onLoginWithOneTimeCode = { changeStep(AuthenticationType.LOGIN_WITH_CODE) },
            onSignUpClicked = { changeStep(AuthenticationType.SIGNUP) },
            onResetPasswordClicked = { changeStep(AuthenticationType.RESET_PASSWORD) },
            showValidationError = showValidationError,
            onFinishedLoading = hideLoading,
        )

        // Unlike the other screens, this one gets its user and tokens from AuthenticationUiState
        // rather than a view model. On success it calls onAccountCreated, not onLoginSucceeded.
        // The phone is shown untrimmed but reported trimmed. The SMS and app code fields follow
        // the two enabled flags, and pasting is delegated to the fragment.
        AuthenticationType.TWO_FA -> TwoFAScreen(
            viewModel = twoFAViewModel,
            onBackButtonClick = navigateUp,
            onLoggedIn = {
                onAccountCreated(
                    state.username.trim(),
                    state.loginToken?.accessToken ?: "",
                    state.loginToken?.refreshToken ?: "",
                )
            },
            onErrorOccurred = errorHandler,
            readClipboard = onPasteTwoFaCode,
            phone = state.username,
            showSmsCode = state.isTwoFaBySmsEnabled,
            showGoogleCode = state.isTwoFaByAppEnabled,
        )

        // isMobileSelected is fixed to false here, and going back returns to password login rather
        // than leaving the flow; the reported values are taken from the one-time-code state when
        // the screen calls onDone.
        AuthenticationType.LOGIN_WITH_CODE -> OneTimeCodeLoginScreen(
            viewModel = oneTimeCodeLoginViewModel,
            onNavigationUpClicked = { changeStep(AuthenticationType.LOGIN_WITH_PASS) },
            onDone = {
                val login = oneTimeCodeLoginViewModel.oneTimeCodeLoginState.value
                onOneTimeCodeLoginSucceeded(
                    login.loginInfo.trim(), login.authToken?.accessToken ?: "", login.authToken?.refreshToken ?: "",
                )
            },
            onErrorHappened = errorHandler,
            onLoading = showLoading,
            onFinishedLoading = hideLoading,
            isMobileSelected = false,
            showValidationError = showValidationError,
            smsReceiver = smsReceiver,
        )

        // The CodeChanged event must be sent before the step changes, so the new-password view
        // model already holds the code when its screen first draws; going back returns to password
        // login.
        AuthenticationType.RESET_PASSWORD -> BasicResetPasswordScreen(
            viewModel = resetPasswordViewModel,
            onNavigationUpClicked = { changeStep(AuthenticationType.LOGIN_WITH_PASS) },
            onDone = {
                // The new password goes with the code that verified the reset.
                newPasswordViewModel.handleEvent(
                    NewPasswordEvent.CodeChanged(resetPasswordViewModel.basicResetPasswordState.value.otpCode),
                )
                changeStep(AuthenticationType.NEW_PASSWORD)
            },
            onErrorHappened = errorHandler,
            onLoading = showLoading,
            onFinishedLoading = hideLoading,
            showValidationError = showValidationError,
        )

        // After the password is saved, loading is hidden here and the user is sent to password
        // login to sign in again; going back returns to the reset step.
        AuthenticationType.NEW_PASSWORD -> {
            // The collected reset state supplies the identifier and whether it is a phone number,
            // so the new-password screen shows the same contact that requested the reset.
            val reset = resetPasswordViewModel.basicResetPasswordState.collectAsState().value
            NewPasswordScreen(
                viewModel = newPasswordViewModel,
                onNavigationUpClicked = { changeStep(AuthenticationType.RESET_PASSWORD) },
                loginInfo = reset.identifier,
                useMobileInLoginInfo = reset.isMobile,
                onDone = {
                    hideLoading()
                    changeStep(AuthenticationType.LOGIN_WITH_PASS)
                },
                onErrorHappened = errorHandler,
                onLoading = showLoading,
                onFinishedLoading = hideLoading,
            )
        }

        else -> {}
    }
}
