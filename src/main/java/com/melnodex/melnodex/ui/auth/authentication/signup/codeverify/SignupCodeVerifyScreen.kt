/*
 * Draws the signup code-verification step and connects it to a view model.
 * SignupCodeVerificationContent is stateless: it shows the title and back arrow, a six-digit code
 * input with a resend timer, a confirm button and a "no code" link with its dialog, and it passes
 * every user action out as a callback. SignupCodeVerificationScreen sends the flow type and login
 * info to the view model once and registers the SMS listener so received codes fill the input. It
 * collects two flows: signupCodeVerificationState feeds the content, and uiState is turned into
 * the host's done, loading and error callbacks.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.codeverify

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexCodeVerificationInput
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import com.melnodex.melnodex.R
import sms.SmsReceiver
import state.UiState as BaseViewState

@Composable
fun SignupCodeVerificationContent(
    verificationCodeState: SignupCodeVerifyState,
    onNavigationUpClicked: () -> Unit,
    isMobileSelected: Boolean,
    onVerificationCodeChanged: (String) -> Unit,
    loginInfo: String,
    onNoCodeSentClicked: (Boolean) -> Unit,
    onSendVerificationCodeClicked: () -> Unit,
    onRegisterVerificationCodeClicked: () -> Unit,
) {

    // Used only to close the keyboard when the IME Done action fires.
    val focusManager = LocalFocusManager.current

    // Both the button and dismissal report false, so the dialog closes only after the view model
    // clears isNoCodeSent.
    if (verificationCodeState.isNoCodeSent) {
        MelnodexModalDialog(
            title = stringResource(R.string.label_got_no_code),
            buttonContent = {
                MelnodexButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.label_understand)
                ) { onNoCodeSentClicked(false) }
            },
            onDismiss = { onNoCodeSentClicked(false) }
        )
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(dimensionResource(id = R.dimen.margin_normal))) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

            // weight(1f) takes the free row width, which keeps the arrow at the end of the row.
            Text(
                text = stringResource(id = if (isMobileSelected) R.string.phone_verify else R.string.email_verify),
                Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(id = R.dimen.margin_small)),
                style = MaterialTheme.typography.getDefaultTextStyle(),
                textAlign = TextAlign.Center
            )
            Image(
                modifier = Modifier
                    .size(18.dp)
                    .clickable(onClick = {
                        onNavigationUpClicked()
                    }),
                painter = painterResource(id = R.drawable.ic_new_arrow),
                contentDescription = null,
                alignment = Alignment.CenterEnd
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_large)))
        // maxLength 6 matches the confirm button's length check below, and timer shows
        // remainingSeconds from the state.
        MelnodexCodeVerificationInput(
            value = verificationCodeState.code,
            onValueChanged = onVerificationCodeChanged,
            timer = verificationCodeState.remainingSeconds,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            buttonText = stringResource(id = R.string.title_send_code),
            descriptionText = if (isMobileSelected) stringResource(
                R.string.title_enter_code_sent_to_you,
                loginInfo
            ) else stringResource(R.string.title_enter_code_sent_to_your_mail, loginInfo),
            onButtonClicked = { onSendVerificationCodeClicked() },
            maxLength = 6
        )

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
        // The weighted spacer takes the leftover height, pushing the confirm button and the link
        // to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only at six characters or more: "12345" has length 5 < 6, so the button is
        // disabled, while "123456" enables it.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.title_confirmation),
            isDisabled = verificationCodeState.code.length < 6,
        ) {
            onRegisterVerificationCodeClicked()
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
        // Tapping reports true, which asks the view model to set isNoCodeSent and show the dialog
        // above.
        Text(
            text = stringResource(id = R.string.got_no_code),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .clickable { onNoCodeSentClicked(true) }
                .fillMaxWidth(),
            style = MaterialTheme.typography.caption
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))

    }
}

@Composable
fun SignupCodeVerificationScreen(
    viewModel: SignupCodeVerifyViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    isMobileSelected: Boolean,
    loginInfo: String,
    onFinishedLoading: () -> Unit,
    smsReceiver: SmsReceiver,
) {
    val context = LocalContext.current
    // Keyed on viewModel, so this runs once per view model instance and not on recomposition;
    // later changes to isMobileSelected or loginInfo with the same instance are not sent. A null
    // SMS code is sent as an empty string.
    LaunchedEffect(key1 = viewModel) {
        onFinishedLoading()
        viewModel.handleEvent(SignupCodeVerifyEvent.PhoneFlowChanged(isMobileSelected))
        viewModel.handleEvent(SignupCodeVerifyEvent.EmailChanged(loginInfo))
        smsReceiver.setListener(object : SmsReceiver.Listener {
            override fun onCodeReceived(code: String?) {
                viewModel.handleEvent(
                    SignupCodeVerifyEvent.CodeChanged(code ?: "")
                )
            }
        })
    }
    // signupState drives what is drawn, while uiState only decides which host callback fires.
    val signupState by viewModel.signupCodeVerificationState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // isCodeVerified is checked first, so when both flags are true only onDone runs. The
            // cast assumes the Data payload is a SignupCodeVerifyState.
            when {
                (uiState as BaseViewState.Data<SignupCodeVerifyState>).data.isCodeVerified -> LaunchedEffect(key1 = viewModel) {
                    onDone()
                }

                (uiState as BaseViewState.Data<SignupCodeVerifyState>).data.isCodeSent -> {
                    // Called directly during composition rather than in an effect, so it repeats
                    // on every recomposition while isCodeSent holds.
                    onFinishedLoading()
                }
            }
        }

        is BaseViewState.Error -> LaunchedEffect(key1 = viewModel) {
            // The error is passed up once each time the Error branch enters composition.
            onErrorHappened((uiState as BaseViewState.Error).error)
        }

        is BaseViewState.Idle -> LaunchedEffect(key1 = viewModel) {
            // Idle is reported to the host as a loading state.
            onLoading()
        }

        is BaseViewState.Empty -> LaunchedEffect(key1 = viewModel) {
            // context.getString is used because stringResource cannot be called inside the
            // effect's coroutine.
            onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
        }

        else -> {}
    }
    // The content is drawn whatever uiState is, and each callback becomes a SignupCodeVerifyEvent.
    // Confirming hands the context to the view model inside RegisterCode.
    SignupCodeVerificationContent(
        verificationCodeState = signupState,
        onNavigationUpClicked = onNavigationUpClicked,
        isMobileSelected = isMobileSelected,
        onVerificationCodeChanged = {
            viewModel.handleEvent(SignupCodeVerifyEvent.CodeChanged(it))
        },
        loginInfo = loginInfo,
        onNoCodeSentClicked = {
            viewModel.handleEvent(SignupCodeVerifyEvent.NoCodeSentChanged(it))
        },
        onSendVerificationCodeClicked = {
            viewModel.handleEvent(SignupCodeVerifyEvent.SendCode)
        },
        onRegisterVerificationCodeClicked = {
            viewModel.handleEvent(SignupCodeVerifyEvent.RegisterCode(context))
        }
    )
}
