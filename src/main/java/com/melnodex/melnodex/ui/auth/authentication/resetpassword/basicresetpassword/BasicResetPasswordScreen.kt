/*
 * Builds the password-reset screen in Compose from two functions: a stateless form that draws the
 * identifier field, the code input with its send button and countdown, and the confirm button, and
 * a wrapper that connects that form to the view model. User input leaves the form through lambdas
 * and reaches viewModel.handleEvent as typed events. Results come back through two flows:
 * basicResetPasswordState carries the form values, the pending error resource and the button
 * state, while uiState carries the data, error, idle or empty outcome. The wrapper turns the
 * uiState outcome into navigation, loading or error callbacks.
 */
package com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexCodeVerificationInput
import com.melnodex.widgets.designsystem.compose.MelnodexTextField

/**
 * Collects both view model flows and passes form state and event lambdas to
 * BasicResetPasswordContent, so the form never touches the view model itself.
 */
@Composable
fun BasicResetPasswordScreen(
    viewModel: BasicResetPasswordViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onFinishedLoading: () -> Unit,
    showValidationError: (String) -> Unit
) {
    val context = LocalContext.current
    val basicResetPasswordState by viewModel.basicResetPasswordState.collectAsState()

    // Keyed on the view model, so the button state is checked once when this screen first composes
    // with that instance, before the user types anything.
    LaunchedEffect(viewModel) { viewModel.handleEvent(BasicResetPasswordEvent.CheckButtonState) }

    // -1 means no pending error; any other value is read as a string resource id. After the error
    // is reported, ErrorChanged(-1) resets it, so the next composition sees -1 and the same
    // message is not shown again.
    if (basicResetPasswordState.errorRes != -1) {
        showValidationError(
            stringResource(id = basicResetPasswordState.errorRes)
        )
        // Clear the error so it is shown only once
        viewModel.handleEvent(BasicResetPasswordEvent.ErrorChanged(-1))
    }

    val uiState by viewModel.uiState.collectAsState()
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // isCodeVerified is checked first, so if both flags are true only onDone runs and
            // onFinishedLoading is skipped. The cast assumes the Data payload is a
            // BasicResetPasswordState.
            if ((uiState as BaseViewState.Data<BasicResetPasswordState>).data.isCodeVerified)
                LaunchedEffect(viewModel) { onDone() }
            else if ((uiState as BaseViewState.Data<BasicResetPasswordState>).data.isCodeSent)
                // Not wrapped in an effect, so it is called again on every recomposition while the
                // code is sent and not yet verified.
                onFinishedLoading()
        }
        is BaseViewState.Error -> LaunchedEffect(viewModel) { onErrorHappened((uiState as BaseViewState.Error).error) }
        is BaseViewState.Idle -> LaunchedEffect(viewModel) { onLoading() }
        is BaseViewState.Empty -> LaunchedEffect(viewModel) {
            // An empty result is reported as an EmptyFieldException. It wraps a Throwable whose
            // message is the localized empty-field text.
            onErrorHappened(
                EmptyFieldException(
                    Throwable(
                        context.getString(R.string.error_field_empty)
                    )
                )
            )
        }
        else -> {}
    }

    // Each form callback maps to exactly one view model event. Typing updates the identifier or
    // code, and the two buttons request sending or verifying the code.
    BasicResetPasswordContent(
        basicResetPasswordState = basicResetPasswordState,
        onNavigationUpClicked = onNavigationUpClicked,
        onVerificationCodeChanged = {
            viewModel.handleEvent(BasicResetPasswordEvent.CodeChanged(it))
        },
        onLoginInfoChanged = {
            viewModel.handleEvent(BasicResetPasswordEvent.IdentifierChanged(it))
        },
        onSendCodeClicked = {
            viewModel.handleEvent(BasicResetPasswordEvent.SendVerificationCode)
        },
        onVerifyResetPasswordCodeClicked = {
            viewModel.handleEvent(BasicResetPasswordEvent.VerifyCode)
        }
    )
}

/**
 * Reads only the state it is given, so it can be previewed or tested without a view model.
 */
@Composable
fun BasicResetPasswordContent(
    basicResetPasswordState: BasicResetPasswordState,
    onNavigationUpClicked: () -> Unit,
    onVerificationCodeChanged: (String) -> Unit,
    onLoginInfoChanged: (String) -> Unit,
    onSendCodeClicked: () -> Unit,
    onVerifyResetPasswordCodeClicked: () -> Unit
) {
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_normal))
    ) {
        // The weighted title fills the width that the 18dp back arrow leaves, which keeps the
        // arrow at the end of the row.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.title_password_recovery),
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(start = dimensionResource(id = R.dimen.margin_small)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            Image(
                painter = painterResource(R.drawable.ic_new_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable { onNavigationUpClicked() },
                alignment = Alignment.CenterEnd
            )
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_large)))

        // The Next action moves focus down to the code input. Ltr direction keeps the identifier
        // left-to-right even in a right-to-left layout.
        MelnodexTextField(
            value = basicResetPasswordState.identifier,
            onValueChanged = onLoginInfoChanged,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            placeHolderText = stringResource(R.string.title_email_or_phone),
            textDirection = TextDirection.Ltr
        )

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_xnormal)))

        // remainingSeconds drives the countdown shown with the send button. Input is capped at 6
        // characters, and Done clears focus to leave the field.
        MelnodexCodeVerificationInput(
            value = basicResetPasswordState.otpCode,
            onValueChanged = onVerificationCodeChanged,
            timer = basicResetPasswordState.remainingSeconds,
            onButtonClicked = { onSendCodeClicked() },
            maxLength = 6,
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            buttonText = stringResource(id = R.string.title_send_code),
            descriptionText = stringResource(R.string.title_verification_code)
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))

        // The weighted spacer takes up all remaining height, which pushes the confirm button to
        // the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f, true))

        // Whether the button is disabled comes from state computed by the view model, including
        // the CheckButtonState check made on first composition.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.title_confirmation),
            isDisabled = basicResetPasswordState.isButtonDisabled,
            onClick = onVerifyResetPasswordCodeClicked
        )

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
    }
}
