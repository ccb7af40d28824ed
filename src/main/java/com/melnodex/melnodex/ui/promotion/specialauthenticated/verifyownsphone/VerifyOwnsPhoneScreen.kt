/*
 * Renders the phone-verification code step and connects it to VerifyOwnsPhoneViewModel. The view
 * model's code, remaining-time and phone streams are read as Compose state and passed to
 * EnterCodeContent, which is a stateless layout. User actions go back as VerifyOwnsPhoneEvent
 * values. While the screen is composed, an SMS-retrieved broadcast receiver is registered so that
 * a code arriving by SMS reaches the view model through the same CodeChanged event as typing. Each
 * uiState variant is turned into one host callback (done, loading, loading finished or error).
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone

import android.content.IntentFilter
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.DisposableEffect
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
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.EnterOwnsPhoneStep
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.EnterOwnsPhoneStepIndicator
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.DualButtons
import com.melnodex.widgets.designsystem.compose.MelnodexCodeVerificationInput
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryColor
import sms.SmsReceiver
import state.UiState as BaseViewState

@Composable
fun VerifyOwnsPhoneScreen(
    viewModel: VerifyOwnsPhoneViewModel,
    onBackClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable?) -> Unit,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
) {
    val context = LocalContext.current
    val code = viewModel.code.collectAsState()
    // remainingTime and phone use collectAsState with an initial value, so the first frame shows 0
    // and an empty phone until their streams emit; code and uiState carry a current value of their
    // own.
    val remainingTime = viewModel.remainingTime.collectAsState(initial = 0L)
    val phone = viewModel.phone.collectAsState(initial = "")

    // Listens for the retrieved verification SMS and fills in the code
    DisposableEffect(viewModel) {
        val smsReceiver = SmsReceiver()
        // Passing a broadcast permission means only senders that hold that permission can deliver
        // to this receiver. The null handler means onReceive runs on the main thread.
        context.registerReceiver(
            smsReceiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
        smsReceiver.setListener(
            SmsCodeListener(
                viewModel = viewModel
            )
        )
        // The receiver is unregistered when the screen leaves composition or when the viewModel
        // key changes; in the second case the effect runs again with a new receiver.
        onDispose {
            context.unregisterReceiver(smsReceiver)
        }
    }

    val uiState by viewModel.uiState.collectAsState()
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // The cast assumes Data always carries a BooleanResult. A true value means
            // verification succeeded and the host is told to finish; false only ends the loading
            // indicator.
            if ((uiState as BaseViewState.Data<BooleanResult>).data.value) {
                // Each LaunchedEffect is keyed on viewModel, so its callback fires once when this
                // branch enters composition. Recompositions within the same state do not repeat
                // it, but leaving the state and coming back fires it again.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            } else {
                LaunchedEffect(viewModel) {
                    onLoadingFinished()
                }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }
        is BaseViewState.Empty -> {
            // An Empty state is reported as an error: an EmptyFieldException wrapping the
            // localized empty-field message.
            LaunchedEffect(viewModel) {
                onErrorHappened(
                    EmptyFieldException(
                        Throwable(
                            context.getString(
                                R.string.error_field_empty
                            )
                        )
                    )
                )
            }
        }
        else -> {
            /** There is no one to call **/
        }
    }

    // Typing and SMS both go through CodeChanged, while confirm, resend and edit-phone each map to
    // their own event. The edit button always sends ToggleEditPhone(true).
    EnterCodeContent(
        code = code.value,
        onCodeChanged = { newCode ->
            viewModel.onEvent(VerifyOwnsPhoneEvent.CodeChanged(newCode))
        },
        onBackClicked = { onBackClicked() },
        onButtonClicked = {
            viewModel.onEvent(VerifyOwnsPhoneEvent.SubmitCode)
        },
        onEditButtonClicked = {
            viewModel.onEvent(
                VerifyOwnsPhoneEvent.ToggleEditPhone(
                    true
                )
            )
        },
        remainingTime = remainingTime.value,
        onResendButtonClicked = {
            viewModel.onEvent(VerifyOwnsPhoneEvent.RequestCode)
        },
        phoneNumber = phone.value,
    )
}

/**
 * Stateless layout for the code step: a step indicator, a scrollable prompt with the code input,
 * and a pair of action buttons at the bottom. All state comes in through parameters and every
 * action goes out through callbacks.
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
        title = stringResource(id = R.string.title_promotion_confirm_phone_num),
        onNavigationClicked = { onBackClicked() },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.fillMaxSize()
            ) {
                Box(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_normal))
                ) {
                    EnterOwnsPhoneStepIndicator(
                        currentStep = EnterOwnsPhoneStep.VerifyCode
                    )
                }
                // weight(1f) gives this scrolling column all leftover height, which keeps the step
                // indicator at the top and the buttons below the scroll area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                        .weight(1f)
                ) {
                    // phoneNumber is inserted into the formatted string resource; callers that
                    // omit it show the default "***".
                    Text(
                        text = stringResource(id = R.string.title_enter_code_sent_to_you, phoneNumber),
                        style = MaterialTheme.typography.h6.copy(
                            color = MaterialTheme.colors.getSecondaryColor(),
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The input is limited to 6 numeric characters. The resend button is handed
                    // the remaining-time value through the timer parameter.
                    MelnodexCodeVerificationInput(
                        value = code,
                        onValueChanged = { onCodeChanged(it) },
                        timer = remainingTime,
                        onButtonClicked = { onResendButtonClicked() },
                        maxLength = 6,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        buttonText = stringResource(id = R.string.title_resend)
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_normal))
                        .fillMaxSize()
                ) {
                    // Confirm is disabled until the code has 6 characters, which matches the
                    // input's maxLength. For example, "12345" (length 5) keeps it disabled and
                    // "123456" enables it.
                    DualButtons(
                        colorButtonText = stringResource(id = R.string.title_confirmation),
                        borderButtonText = stringResource(id = R.string.title_edit_phone_number),
                        colorButtonClickAction = { onButtonClicked() },
                        borderButtonClickAction = { onEditButtonClicked() },
                        isDisabled = (code.length < 6)
                    )
                }
            }
        }
    )
}
