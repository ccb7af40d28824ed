/*
 * Hosts the sign-up, login, one-time-code login, password reset and two-factor steps as one
 * Compose screen that redraws from AuthenticationViewModel's ui state, whose step type the
 * fragment switches through changeStep and the login handlers. The per-step view models and the
 * fragment's callbacks are passed down to AuthenticationContent. A finished login ends in
 * accountCreated, which hands the account back to the calling activity as an AccountManager
 * result. The SMS retriever starts in onCreate, its receiver is registered in onStart and
 * unregistered in onStop, and the loading dialog built in onViewCreated backs the loading, message
 * and error callbacks.
 */
package com.melnodex.melnodex.ui.auth.authentication

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import com.melnodex.melnodex.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.melnodex.melnodex.ui.auth.authentication.login.baselogin.LoginViewModel
import com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin.OneTimeCodeLoginViewModel
import com.melnodex.melnodex.ui.auth.authentication.login.twofa.TwoFAViewModel
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword.BasicResetPasswordViewModel
import com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword.NewPasswordViewModel
import com.melnodex.melnodex.ui.auth.authentication.signup.basesignup.SignupViewModel
import com.melnodex.melnodex.ui.auth.authentication.signup.codeverify.SignupCodeVerifyViewModel
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.R

import errors.toMessage

import com.melnodex.melnodex.ui.auth.authentication.login.twofa.TwoFAEvent

import kotlinx.coroutines.flow.update

import dialogs.LoadingDialog

import sms.SmsReceiver

@AndroidEntryPoint(BaseFragment::class)
class AuthenticationFragment : Hilt_AuthenticationFragment() {

    /**
     * Every view model here is scoped to this fragment, so each step keeps its state across
     * configuration changes and shares nothing with other fragments.
     */
    private val viewModel: AuthenticationViewModel by viewModels()
    private val signupViewModel: SignupViewModel by viewModels()
    private val signupCodeVerifyViewModel: SignupCodeVerifyViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()
    private val oneTimeCodeLoginViewModel: OneTimeCodeLoginViewModel by viewModels()
    private val resetPasswordViewModel: BasicResetPasswordViewModel by viewModels()
    private val newPasswordViewModel: NewPasswordViewModel by viewModels()
    private val twoFAViewModel: TwoFAViewModel by viewModels()
    private val args: AuthenticationFragmentArgs by navArgs()

    /**
     * Assigned only in onViewCreated, so showLoading, hideLoading, showMessage and errorOccurred
     * must not run before the view exists.
     */
    private lateinit var loadingDialog: AlertDialog

    /**
     * Both are built in onCreate and used in onStart, which relies on that order through the
     * non-null assertion.
     */
    private var intentFilter: IntentFilter? = null
    private lateinit var smsReceiver: SmsReceiver

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            // Collecting the flow as state makes each uiState update recompose the screen with the
            // new value.
            val state = viewModel.uiState.collectAsState()
            Scaffold {
                AuthenticationScreen(state.value)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SmsRetriever.getClient(requireActivity()).startSmsRetriever()

        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SmsReceiver()

        // Switches to SIGNUP only on first creation when the arguments don't ask for login; after
        // recreation savedInstanceState is non-null, so the step already held in the view model is
        // kept.
        if (!args.isLogin && savedInstanceState == null) viewModel.mutableUiState.update { it.copy(AuthenticationType.SIGNUP) }
    }

    @Composable
    private fun AuthenticationScreen(state: AuthenticationUiState) {
        Surface {
            AuthenticationContent(
                state = state,
                args = args,
                signupViewModel = signupViewModel,
                signupCodeVerifyViewModel = signupCodeVerifyViewModel,
                loginViewModel = loginViewModel,
                oneTimeCodeLoginViewModel = oneTimeCodeLoginViewModel,
                resetPasswordViewModel = resetPasswordViewModel,
                newPasswordViewModel = newPasswordViewModel,
                twoFAViewModel = twoFAViewModel,
                smsReceiver = smsReceiver,
                showLoading = { loadingDialog.show() },
                hideLoading = { loadingDialog.hide() },
                errorHandler = ::errorOccurred,
                showValidationError = ::showValidationError,
                showMessage = ::showMessage,
                navigateUp = ::navigateUp,
                onLoginSucceeded = ::loginSucceeded,
                onOneTimeCodeLoginSucceeded = ::oneTimeCodeLoginSucceeded,
                onPasteTwoFaCode = ::pasteTwoFaCode,
                changeStep = { type -> viewModel.mutableUiState.update { it.copy(type = type) } },
                onAccountCreated = ::accountCreated,
            )
        }
    }

    fun accountCreated(
        authAccount: String, token: String, refreshToken: String
    ) {
        // The token goes in as both password and auth token, and the result is set before the
        // account is stored so the caller receives it when the activity finishes.
        val intent = Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, authAccount)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, viewModel.accountSettings.accountType)
            .putExtra(AccountManager.KEY_PASSWORD, token)
            .putExtra(AccountManager.KEY_AUTHTOKEN, token)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        viewModel.addAccount(authAccount, token)
        viewModel.setAuthToken(authAccount, token)
        viewModel.saveRefreshToken(refreshToken)
        viewModel.updateStatus()
        viewModel.onLoginCompleted()
        viewModel.onAccountReady()

        // Dismissing this message calls navigateUp, which closes the whole task.
        UiUtils.showMessage(
            activity = requireActivity(),
            message = R.string.message_logged_into_account_successfully,
            view = requireView(),
            onDismissConfirm = { navigateUp() },
        )
    }

    // Accounts with two-factor authentication continue on the 2FA step instead of finishing here
    private fun loginSucceeded(authAccount: String, token: String, refreshToken: String) {
        // The state is read when login succeeds; the positional copy passes the Google flag before
        // the SMS flag, so a login with only SMS enabled switches to TWO_FA with false then true.
        val value = loginViewModel.loginState.value
        if (!value.isSmsAuthEnabled && !value.isGoogleAuthEnabled) {
            accountCreated(authAccount, token, refreshToken)
        } else {
            viewModel.mutableUiState.update {
                it.copy(
                    AuthenticationType.TWO_FA,
                    value.isGoogleAuthEnabled,
                    value.isSmsAuthEnabled,
                    value.login,
                    value.password,
                    value.token
                )
            }
        }
    }

    // Accounts with two-factor authentication continue on the 2FA step instead of finishing here
    private fun oneTimeCodeLoginSucceeded(authAccount: String, token: String, refreshToken: String) {
        // This flow has no password, so an empty string fills the password slot and loginInfo and
        // authToken take the login and token slots.
        val value = oneTimeCodeLoginViewModel.oneTimeCodeLoginState.value
        if (!value.isSmsAuthEnabled && !value.isGoogleAuthEnabled) {
            accountCreated(authAccount, token, refreshToken)
        } else {
            viewModel.mutableUiState.update {
                it.copy(
                    AuthenticationType.TWO_FA,
                    value.isGoogleAuthEnabled,
                    value.isSmsAuthEnabled,
                    value.loginInfo,
                    "",
                    value.authToken
                )
            }
        }
    }

    // Passes the clipboard text to the 2FA screen when it parses as a number
    private fun pasteTwoFaCode() {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip?.getItemAt(0)
        // A missing clip or item gives an empty string, and a clip item with no text also falls
        // back to empty, which then fails the number check.
        val text = (item ?: ClipData.Item("")).text ?: ""
        // Only text that parses as an Int is passed on, for example "123456"; " 123456" or
        // "12345678901" are rejected, while "012345" passes and is sent as the original string
        // with its leading zero.
        if (text.toString().toIntOrNull() != null) {
            twoFAViewModel.handleEvent(TwoFAEvent.GoogleCodeChanged(text.toString()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is tied to viewLifecycleOwner and must exist before any Compose callback can
        // show or hide it.
        loadingDialog = LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, true)
    }

    override fun onStart() {
        super.onStart()
        // Registered as exported but restricted to senders holding the SMS retriever send
        // permission, and paired with the unregister call in onStop.
        androidx.core.content.ContextCompat.registerReceiver(
            requireActivity(), smsReceiver, intentFilter!!, SmsRetriever.SEND_PERMISSION, null, androidx.core.content.ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the dialog from staying up while the fragment is stopped.
        loadingDialog.dismiss()
        requireActivity().unregisterReceiver(smsReceiver)
    }

    /**
     * Marks the message as a validation error, unlike showMessage.
     */
    private fun showValidationError(message: String) {
        UiUtils.showError(
            activity = requireContext(),
            error = message,
            view = requireView(),
            validationError = true,
        )
    }

    private fun showMessage(message: String) {
        // Hides the loading dialog first so it doesn't cover the message.
        loadingDialog.hide()
        UiUtils.showError(
            activity = requireContext(),
            error = message,
            view = requireView(),
        )
    }

    /**
     * Ends the activity and removes its task instead of popping the navigation back stack.
     */
    private fun navigateUp() = requireActivity().finishAndRemoveTask()

    private fun errorOccurred(error: Throwable) {
        loadingDialog.hide()
        // The throwable is turned into readable text and shown in the validation-error style,
        // after the loading dialog is hidden.
        val text = error.toMessage(requireContext())
        UiUtils.showError(
            activity = requireContext(),
            error = text,
            view = requireView(),
            validationError = true
        )
    }
}
