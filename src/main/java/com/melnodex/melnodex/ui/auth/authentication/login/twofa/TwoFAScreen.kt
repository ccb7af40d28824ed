/*
 * Draws the second-factor step and drives TwoFAViewModel through TwoFAEvent. On first composition
 * it fills in the phone and the codes to show, and asks for an SMS when one is needed. It watches
 * twoFaState.submitRequested to send the codes, and watches uiState to call onLoggedIn or
 * onErrorOccurred. Typed codes go back as change events, and the paste button only calls
 * readClipboard, so the caller does the reading.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.twofa

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import state.UiState

/**
 * The second factor of a log-in: the SMS code (sent when the step opens) and/or the authenticator
 * code; the codes are submitted once complete, and [onLoggedIn] runs when the server accepts them.
 */
@Composable
fun TwoFAScreen(
    viewModel: TwoFAViewModel,
    onBackButtonClick: () -> Unit,
    onLoggedIn: () -> Unit,
    onErrorOccurred: (Throwable) -> Unit,
    readClipboard: () -> Unit,
    phone: String,
    showSmsCode: Boolean,
    showGoogleCode: Boolean,
) {
    val context = LocalContext.current
    // Two flows are read here: twoFaState holds the typed codes and flags, and uiState wraps the
    // outcome in UiState.
    val state by viewModel.twoFaState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // This is keyed on the view model, so it runs once per instance and not on every
    // recomposition. Update goes first so the state has the phone and the enabled factors before
    // ResendSms asks for a code.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(TwoFAEvent.Update(phone, false, showSmsCode, showGoogleCode))
        if (showSmsCode) viewModel.handleEvent(TwoFAEvent.ResendSms)
    }
    // This reruns only when submitRequested changes. The error is cleared before Submit so an
    // earlier error does not stay over the new attempt.
    LaunchedEffect(state.submitRequested) {
        if (state.submitRequested) {
            viewModel.handleEvent(TwoFAEvent.ClearError)
            viewModel.handleEvent(TwoFAEvent.Submit(context))
        }
    }
    // current is a local copy, so the smart cast to Data or Error holds. Each LaunchedEffect is
    // keyed on that value, so a callback fires once per new result and not on every recomposition.
    when (val current = uiState) {
        // A confirmed code comes back as SMS verification done; a sent SMS as the authenticator's turn.
        is UiState.Data<*> -> if ((current.data as TwoFAState).isSmsVerification) LaunchedEffect(current) { onLoggedIn() }
        is UiState.Error -> LaunchedEffect(current) { onErrorOccurred(current.error) }
        else -> {}
    }

    Column(Modifier.fillMaxSize().padding(dimensionResource(R.dimen.margin_normal))) {
        Text(stringResource(R.string.title_two_fa), style = MaterialTheme.typography.getDefaultTextStyle())
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_large)))
        if (showSmsCode) {
            MelnodexTextField(
                value = state.smsCode,
                onValueChanged = { viewModel.handleEvent(TwoFAEvent.SmsCodeChanged(it)) },
                placeHolderText = stringResource(R.string.title_sms_code),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = 6,
            )
            Spacer(Modifier.size(dimensionResource(R.dimen.margin_normal)))
        }
        if (showGoogleCode) {
            MelnodexTextField(
                value = state.googleCode,
                onValueChanged = { viewModel.handleEvent(TwoFAEvent.GoogleCodeChanged(it)) },
                placeHolderText = stringResource(R.string.title_google_code),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLength = 6,
            )
            Spacer(Modifier.size(dimensionResource(R.dimen.margin_normal)))
            MelnodexButton(text = stringResource(R.string.title_paste), onClick = readClipboard)
        }
        // The weighted spacer takes the leftover height, which keeps the back button at the
        // bottom.
        Spacer(Modifier.weight(1f))
        MelnodexButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.title_back), onClick = onBackButtonClick)
    }
}
