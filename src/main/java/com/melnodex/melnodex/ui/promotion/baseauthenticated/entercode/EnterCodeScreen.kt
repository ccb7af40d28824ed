/*
 * Renders the phone-code confirmation step of the promotion flow and connects it to
 * EnterCodeViewModel. EnterCodeScreen collects the view model's code, countdown, phone and
 * UI-state flows. It turns each UI state into a one-shot callback to the host and passes plain
 * values and event lambdas to the stateless EnterCodeContent. Every user action, and any code read
 * from an SMS, goes back to the view model as an EnterCodeEvent, so the view model holds all the
 * state shown here.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.PromotionStep
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.widgets.designsystem.compose.DualButtons
import com.melnodex.widgets.designsystem.compose.MelnodexCodeVerificationInput
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryColor

import sms.SmsReceiver
import state.UiState as BaseViewState

/**
 * Stateless layout that draws only the values it is given and reports taps through its lambdas.
 * phoneNumber falls back to a masked placeholder when the caller passes none.
 */
@Composable
fun EnterCodeContent(
    code: String,
    onCodeChanged: (String) -> Unit,
    onBackClicked: () -> Unit,
    onButtonClicked: () -> Unit,
    onEditButtonClicked: () -> Unit,
    remainingTime: Long,
    onResendButtonClicked: () -> Unit,
    phoneNumber: String = "***",
) {
    BaseScaffold(
        title = stringResource(R.string.title_promotion_confirm_phone_num),
        onNavigationClicked = { onBackClicked() }
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier.padding(16.dp)
            ) {
                StepIndicator(currentStep = PromotionStep.EnterCode, false)
            }
            // weight(1f) makes this scrollable middle area fill the height left between the step
            // indicator and the buttons, which keeps the buttons at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.title_enter_code_sent_to_you, phoneNumber),
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                // maxLength 6 must stay in step with the length check in isDisabled below.
                // remainingTime is passed to the input as its resend timer.
                MelnodexCodeVerificationInput(
                    value = code,
                    onValueChanged = { onCodeChanged(it) },
                    timer = remainingTime,
                    onButtonClicked = { onResendButtonClicked() },
                    maxLength = 6,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    buttonText = stringResource(R.string.title_resend)
                )
            }
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_normal))
                    .fillMaxSize()
            ) {
                // Confirm stays disabled until the code has six characters: "12345" (length 5)
                // disables it and "123456" enables it. The border button asks to edit the phone
                // number.
                DualButtons(
                    colorButtonText = stringResource(R.string.title_confirmation),
                    borderButtonText = stringResource(R.string.title_edit_phone_number),
                    colorButtonClickAction = { onButtonClicked() },
                    borderButtonClickAction = { onEditButtonClicked() },
                    isDisabled = code.length < 6
                )
            }
        }
    }
}

@Composable
fun EnterCodeScreen(
    viewModel: EnterCodeViewModel,
    onBackClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    smsReceiver: SmsReceiver,
) {
    val context = LocalContext.current
    // Countdown and phone start as 0 and an empty string until their flows emit, so the first
    // frame shows an empty number rather than the placeholder.
    val code by viewModel.code.collectAsState()
    val remainingTime by viewModel.remainingTime.collectAsState(initial = 0L)
    val phone by viewModel.phone.collectAsState(initial = "")
    // Keyed on the view model, so the SMS listener is set once for each view model rather than on
    // every recomposition. A received code then follows the same CodeChanged path as typed input.
    LaunchedEffect(key1 = viewModel) {
        smsReceiver.setListener(EnterCodeSmsReceiver(viewModel))
    }
    val uiState by viewModel.uiState.collectAsState()
    // Each branch has its own LaunchedEffect, so a host callback fires once when its branch enters
    // composition and not again while the state stays there. Moving to another branch, including a
    // shouldIdentify change inside Data, starts that branch's effect.
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // A Data state with shouldIdentify set hands control back through onDone. Any other
            // Data state only tells the host that loading has finished.
            if ((uiState as BaseViewState.Data<EnterCodeState>).data.shouldIdentify) {
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            } else {
                LaunchedEffect(key1 = viewModel) {
                    onLoadingFinished()
                }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }
        is BaseViewState.Empty -> {
            // An Empty state is reported as an error: an EmptyFieldException that wraps the
            // localized empty-field message.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(
                    EmptyFieldException(
                        Throwable(
                            context.getString(R.string.error_field_empty)
                        )
                    )
                )
            }
        }
        else -> {}
    }
    // Maps each action to a view model event: typing to CodeChanged, confirm to VerifyCode, edit
    // to EditPhoneNumber(true) and resend to SendCode.
    EnterCodeContent(
        code = code,
        onCodeChanged = { viewModel.onEvent(EnterCodeEvent.CodeChanged(it)) },
        onBackClicked = { onBackClicked() },
        onButtonClicked = {
            viewModel.onEvent(EnterCodeEvent.VerifyCode)
        },
        onEditButtonClicked = { viewModel.onEvent(EnterCodeEvent.EditPhoneNumber(true)) },
        remainingTime = remainingTime,
        onResendButtonClicked = { viewModel.onEvent(EnterCodeEvent.SendCode) },
        phoneNumber = phone
    )
}
