/*
 * Shows the promotion flow's phone-number entry step with Jetpack Compose. EnterPhoneScreen
 * collects the view model's uiState and phoneNumber flows and turns each UI state into a one-shot
 * callback for done, error or loading. It then renders EnterPhoneContent, whose text edits and
 * button taps go back to the view model as EnterPhoneEvent values. EnterPhoneContent keeps no
 * state of its own: it shows whatever number it is given and only reports edits and clicks upward.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.enterphone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.unit.dp

import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.PromotionStep
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

import common.Event
import state.UiState as BaseViewState

@Composable
fun EnterPhoneContent(
    phoneNumber: String,
    onPhoneNUmberChanged: (String) -> Unit,
    onButtonClicked: () -> Unit,
    onNavigateUp: () -> Unit
) {
    BaseScaffold(stringResource(R.string.title_promotion_phone_num), onNavigateUp) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_normal))) {
                // The indicator marks EnterPhone as the current step of the promotion flow.
                StepIndicator(PromotionStep.EnterPhone, false)
            }
            // weight(1f) makes this scrolling column take the height left after the spacers and
            // button are measured, which keeps the button pinned below the form.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(R.dimen.margin_normal))
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.title_enter_phone_your_phone),
                    style = MaterialTheme.typography.h1
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
                Text(
                    text = stringResource(R.string.title_enter_phone_of_yourself),
                    style = MaterialTheme.typography.h2
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The typed text is not stored here; it reaches the screen only when the caller
                // passes a new phoneNumber back in, so the field shows only what the view model
                // holds.
                MelnodexTextField(
                    value = phoneNumber,
                    placeHolderText = stringResource(R.string.title_promotion_phone_num),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    leadingIcon = null,
                    maxLength = 11,
                    onValueChanged = { onPhoneNUmberChanged(it) }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The button stays disabled while the number is shorter than 11 characters, matching
            // the field's maxLength of 11: a 10-digit entry leaves it disabled, and 11 digits
            // enables it.
            MelnodexButton(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_normal))
                    .fillMaxWidth(),
                text = stringResource(R.string.title_promotion_save_and_get_code),
                buttonSize = ButtonSizeEnum.NORMAL,
                isDisabled = phoneNumber.length < 11,
                onClick = { onButtonClicked() }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun EnterPhoneScreen(
    viewModel: EnterPhoneViewModel, onNavigateUp: () -> Unit, onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit, onLoading: () -> Unit
) {
    // Every new uiState emission recomposes the screen and re-runs the when below.
    val uiState by viewModel.uiState.collectAsState()
    // This is kept as a State and read through .value when EnterPhoneContent is called.
    val phonNum = viewModel.phoneNumber.collectAsState()
    val context = LocalContext.current
    when (uiState) {
        is BaseViewState.Idle -> {}
        is BaseViewState.Data<*> -> {
            // The cast is unchecked because of generic erasure, so it cannot fail here; only a
            // payload equal to true triggers onDone, and false leaves the screen as it is.
            if ((uiState as BaseViewState.Data<Event<Boolean>>).data.peekContent() == true) {
                // Keyed on viewModel, this effect fires once while the Data branch stays in
                // composition, so recompositions do not repeat onDone; leaving the branch and
                // coming back fires it again.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            }
        }

        is BaseViewState.Error -> {
            // The error is read from the uiState captured when the effect starts, and it is
            // reported once per entry into the Error branch.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Empty -> {
            // Empty is reported to the caller as an empty-field error, built from the localized
            // string.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(
                    EmptyFieldException(Throwable(context.getString(R.string.error_field_empty)))
                )
            }
        }

        is BaseViewState.Loading -> {
            // onLoading runs once per entry into Loading; no callback here signals that loading
            // has ended.
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }

        else -> {}
    }
    // The content is drawn in every state, including Error and Loading, so the form stays visible
    // under whatever the callbacks show.
    EnterPhoneContent(
        phoneNumber = phonNum.value,
        onPhoneNUmberChanged = {
            viewModel.handleEvent(EnterPhoneEvent.PhoneNumberChanged(it))
        },
        onButtonClicked = {
            viewModel.handleEvent(EnterPhoneEvent.GetCode)
        },
        onNavigateUp = onNavigateUp
    )
}
