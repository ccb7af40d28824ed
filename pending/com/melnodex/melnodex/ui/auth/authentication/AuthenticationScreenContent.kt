package com.melnodex.melnodex.ui.auth.authentication

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import authstate.AuthenticationState
import com.melnodex.melnodex.ui.auth.authentication.login.baselogin.LoginScreen
import com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin.OneTimeCodeLoginScreen
import com.melnodex.melnodex.ui.auth.authentication.login.twofa.TwoFAScreen
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword.BasicResetPasswordScreen
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword.NewPasswordScreen
import com.melnodex.melnodex.ui.auth.authentication.signup.basesignup.SignupScreen
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerificationScreen
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlinx.coroutines.flow.update
import signup.SignupEvent

/**
 * Draws the authentication screen for currentStep.type and wires each screen's callbacks to the
 * fragment and its view models. An instance is tied to one state value, so a new step needs a new
 * instance.
 */
private class AuthenticationScreenContent(
    private val currentStep: AuthenticationState,
    private val fragment: AuthenticationFragment
) : Function2<Composer, Int, Unit> {
    /**
     * p1 is the composer that this content writes into. p2 carries the change flags that the skip
     * check below relies on.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Skip to the group end when nothing changed and the composer allows skipping
        if (p2 and 0b1011 != 0b0010 || !p1.skipping) {
            // Each step opens a replaceable group under its own key. When the step changes, the
            // old screen's slots are dropped rather than reused by the new screen, so no two
            // branches may share a key.
            when (currentStep.type) {
                AuthenticationType.SIGNUP -> p1.startReplaceableGroup(-702689955)
                AuthenticationType.CONFIRM_CODE -> p1.startReplaceableGroup(-702688747)
                AuthenticationType.LOGIN_WITH_PASS -> p1.startReplaceableGroup(-702687245)
                AuthenticationType.LOGIN_WITH_CODE -> p1.startReplaceableGroup(-702685300)
                AuthenticationType.RESET_PASSWORD -> p1.startReplaceableGroup(-702683874)
                AuthenticationType.NEW_PASSWORD -> p1.startReplaceableGroup(-702682759)
                AuthenticationType.TWO_FA -> p1.startReplaceableGroup(-702681260)
                else -> {
                    // An unrecognised step still opens and closes a group of its own, so the
                    // composer's groups stay balanced, and it returns early with nothing drawn.
                    p1.startReplaceableGroup(-702680031)
                    p1.endReplaceableGroup()
                    return
                }
            }

            // This must branch on the same type as the first when, so that the screen drawn
            // matches the group opened for it.
            when (currentStep.type) {
                AuthenticationType.SIGNUP -> {
                    SignupScreen(
                        viewModel = fragment.signupViewModel,
                        onSignupButtonClick = { fragment.onSignUpButtonClicked() },
                        userEmail = fragment.args.email,
                        onConfirmCode = {
                            fragment.viewModel.mutableAuthState.update {
                                // MutableStateFlow.update retries the lambda if another writer
                                // changes the state first. withType must therefore only build the
                                // new state and cause no side effects.
                                it.withType(AuthenticationType.CONFIRM_CODE)
                            }
                        },
                        onLoggedIn = fragment::accountCreated,
                        onRequestCodeClick = { fragment.loadingDialog.show() },
                        onTerms = {
                            fragment.viewModel.mutableAuthState.update {
                                it.withType(AuthenticationType.LOGIN_WITH_PASS)
                            }
                        },
                        onOpenWebPageClick = fragment::showUrl,
                        onRulesRead = fragment::onSignUpRulesReadClicked,
                        p1,
                        8
                    )
                }

                AuthenticationType.CONFIRM_CODE -> {
                    // onLoggedIn reads the verification state when it runs, not when the screen is
                    // built. If the token is missing, empty strings go to accountCreated in place
                    // of the access and refresh tokens.
                    SignupCodeVerificationScreen(
                        viewModel = fragment.signupCodeVerifyViewModel,
                        onBackButtonClick = {
                            fragment.signupViewModel.handleEvent(SignupEvent.ResetState)
                            fragment.viewModel.mutableAuthState.update {
                                // The signup state is reset before switching back, so the signup
                                // screen does not come back with the values from the earlier
                                // attempt.
                                it.withType(AuthenticationType.SIGNUP)
                            }
                        },
                        onLoggedIn = {
                            val targetState =
                                fragment.signupCodeVerifyViewModel.signupCodeVerificationState.value
                            val email = targetState.email
                            val authToken = targetState.authToken
                            fragment.accountCreated(
                                email = email,
                                accessToken = authToken?.accessToken ?: "",
                                refreshToken = authToken?.refreshToken ?: ""
                            )
                        },
                        showSignupTermsScreen = fragment::showSignupTerms,
                        onResendCodeButtonClick = fragment::onResendCodeButtonClick,
                        isButtonLoading =
                        fragment.signupViewModel.signUpState.collectAsState().value.isEnabled,
                        email = fragment.signupViewModel.signUpState.collectAsState().value.email,
                        onCreateSignupCodeSessionError = fragment::onCreateSignupCodeSessionError,
                        smsCodeReceiver = fragment.smsReceiver,
                        p1,
                        134217736
                    )
                }

                AuthenticationType.LOGIN_WITH_PASS -> {
                    LoginScreen(
                        viewModel = fragment.loginViewModel,
                        onLoginWithVerifyCodeClick = fragment::onShowLoginWithCodeButtonClicked,
                        onLoggedIn = fragment::accountCreated,
                        onForgotPasswordClick = fragment::onForgotPasswordButtonClicked,
                        onSignupClick = fragment::onSignupButtonClicked,
                        onOpenWebPageClick = fragment::showUrl,
                        onCreateTwoFaSessionError = fragment::onCreateTwoFaSessionError,
                        onCreateTwoFaSessionDoNotAsk = fragment::onCreateTwoFaSessionDoNotAsk,
                        onCreateTwoFaSessionTryAgain = fragment::onCreateTwoFaSessionTryAgain,
                        onLoginWithPasswordNeedTwoFaTwoFaNeeded = fragment::onLoginWithPasswordNeedTwoFaTwoFaNeeded,
                        p1,
                        8
                    )
                }

                AuthenticationType.LOGIN_WITH_CODE -> {
                    OneTimeCodeLoginScreen(
                        viewModel = fragment.oneTimeCodeLoginViewModel,
                        onRequestService = fragment::onShowLoginWithCodeButtonRequestService,
                        onGetNewCodeButtonClick = fragment::onShowLoginWithCodeGetNewCodeClick,
                        onLoggedIn = fragment::accountCreated,
                        onConnectToServiceDone = fragment::onConnectToServiceDone,
                        onBackButtonClick = fragment::onShowLoginWithCodeBackButtonClick,
                        isLoadingFlow = fragment.loginViewModel.loginState.collectAsState().value.isLoading,
                        onTwoFaExitButtonClickError = fragment::exitLogin,
                        smsCodeReceiver = fragment.smsReceiver,
                        p1,
                        134217736
                    )
                }

                AuthenticationType.RESET_PASSWORD -> {
                    BasicResetPasswordScreen(
                        viewModel = fragment.basicResetPasswordViewModel,
                        onResetPasswordButtonClick = fragment::onResetPasswordButtonClicked,
                        onBackButtonClick = fragment::onShowBasicResetPasswordBackButtonClicked,
                        onCreateResetPasswordSessionStarted = fragment::onConnectToServiceDone,
                        onCreateResetPasswordSessionCreated = fragment::onCreateResetPasswordSessionCreated,
                        onCreateResetPasswordRetryClick = fragment::onCreateResetPasswordSessionErrorTryAgain,
                        onCreateResetPasswordExitClick = fragment::onCreateResetPasswordSessionErrorExitProcess,
                        p1,
                        8
                    )
                }

                AuthenticationType.NEW_PASSWORD -> {
                    NewPasswordScreen(
                        viewModel = fragment.newPasswordViewModel,
                        onChangeButtonClick = fragment::onNewPasswordChangeButtonClicked,
                        password =
                        fragment.basicResetPasswordViewModel.resetState.collectAsState().value.password,
                        isChangeButtonEnable =
                        fragment.basicResetPasswordViewModel.resetState.collectAsState().value.isEnabled,
                        onChangePasswordStarted = { fragment.loadingDialog.show() },
                        onChangePasswordSuccess = fragment::onChangePasswordSuccessfully,
                        onChangePasswordPasswordChangedFragmentResultTransferCompleted = fragment::onChangePasswordPasswordChangedFragmentResultTransferCompleted,
                        onChangePasswordError = { fragment.loadingDialog.hide() },
                        p1,
                        8
                    )
                }

                AuthenticationType.TWO_FA -> {
                    // This reads the auth state once per composition. onLoggedIn uses the token
                    // from this snapshot, while it reads the phone from twoFAViewModel only when
                    // it is called.
                    val authState = fragment.viewModel.authState.collectAsState().value
                    TwoFAScreen(
                        viewModel = fragment.twoFAViewModel,
                        onBackButtonClick = fragment::navigateUp,
                        onLoggedIn = {
                            val targetState = fragment.twoFAViewModel.twoFaState.value
                            val email = targetState.phone
                            val authToken = authState.authToken
                            fragment.accountCreated(
                                email = email,
                                accessToken = authToken?.accessToken ?: "",
                                refreshToken = authToken?.refreshToken ?: ""
                            )
                        },
                        onErrorOccurred = fragment::errorOccurred,
                        startGettingEmailRequest = { fragment.loadingDialog.show() },
                        endGettingEmailRequest = { fragment.loadingDialog.hide() },
                        readClipboard = fragment::pasteTwoFACode,
                        phone = authState.phone,
                        showSmsCode = authState.showSmsCode,
                        enabled = authState.isLoading,
                        showEmailCode = authState.showEmailCode,
                        authToken = authState.authToken,
                        smsCodeReceiver = fragment.smsReceiver,
                        p1,
                        Integer.MAX_VALUE and 0x8,
                        Integer.MAX_VALUE and 0x240
                    )
                }

                else -> {}
            }

            // This closes whichever group the first when opened. Every handled step reaches this
            // line, so a new step needs a key above, a branch below, and nothing that returns in
            // between.
            p1.endReplaceableGroup()
            return
        }

        // Nothing here has changed, so the screen already on display is kept as it is.
        p1.skipToGroupEnd()
    }
}
