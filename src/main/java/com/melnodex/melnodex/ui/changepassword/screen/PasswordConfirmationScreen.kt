/*
 * Drives the confirmation step of a password change. The user enters the code sent to their phone
 * or email, and also a GA code when GA is enabled, then confirms. PasswordConfirmationScreen reads
 * the view model's uiState flow and its smsCode and gaCode LiveData, turns them into plain values,
 * and hands them with event lambdas to ChangePasswordConfirmationContent, which only draws the
 * fields and the button. Typing, SMS arrival, resend and confirm all go back to the view model as
 * ChangePasswordEvent values through setState. Init is sent once per view model, and completion or
 * failure is reported to the caller through onDone and onErrorHappened.
 */
package com.melnodex.melnodex.ui.changepassword.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.melnodex.ui.changepassword.ChangePasswordEvent
import com.melnodex.melnodex.ui.changepassword.ChangePasswordState
import com.melnodex.melnodex.ui.changepassword.ChangePasswordViewModel
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import sms.SmsReceiver

/**
 * Stateless layout that holds no state of its own: every value arrives as a parameter and every
 * interaction leaves through a callback, so the caller decides what typing, resending, pasting and
 * confirming do.
 */
@Composable
fun ChangePasswordConfirmationContent(
    onNavigationUpClicked: () -> Unit,
    onSmsChanged: (String) -> Unit,
    onGaChange: (String) -> Unit,
    smsCode: String,
    gaCode: String,
    phoneNumber: String,
    onButtonClicked: () -> Unit,
    codeTimer: Long,
    onResendCodeButtonClicked: () -> Unit,
    isGaEnable: Boolean,
    isPhoneAvailable: Boolean,
    isLoading: Boolean,
    onPasteClicked: () -> Unit,
) {
    // Used by the keyboard actions to jump from the SMS field to the GA field and to drop focus
    // after Done.
    val focusManager = LocalFocusManager.current
    // The confirm button needs the SMS code, and the GA code too when GA is enabled; it is
    // disabled while a request is loading
    val isButtonEnable = when {
        isLoading -> false
        isGaEnable -> smsCode.isNotEmpty() && gaCode.isNotEmpty()
        else -> smsCode.isNotEmpty()
    }
    // Chooses the word placed in the title prompt; the destination itself arrives separately as
    // phoneNumber, and the prompt is formatted from these two arguments.
    val sendedOptionString = when {
        isPhoneAvailable -> stringResource(R.string.title_cellphone_number)
        else -> stringResource(R.string.title_email)
    }
    MelnodexTheme {
        BaseScaffold(
            stringResource(R.string.title_change_password_confirmation),
            onNavigationUpClicked
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_small))
                    .background(colorResource(R.color.color_base_background))
            ) {
                // The inner column scrolls, so the fields and the button can still be reached when
                // the keyboard or a small screen leaves too little height.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState())
                        .background(colorResource(R.color.color_second_background))
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_normal)
                        )
                ) {
                    Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
                    // The label of the code field acts as the resend control through
                    // onLabelClicked, and codeTimer is passed through as timer. The IME action is
                    // Next when a GA field follows, so the keyboard moves to it; otherwise Done
                    // submits from here.
                    MelnodexTextField(
                        value = smsCode,
                        label = stringResource(id = R.string.title_resend),
                        title = stringResource(
                            R.string.title_enter_code_sent_to_your_phone_or_mail,
                            sendedOptionString,
                            phoneNumber
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                if (isButtonEnable) {
                                    // Done only submits when the button itself would be enabled,
                                    // so the keyboard cannot get past the empty-field and loading
                                    // checks; focus is cleared either way.
                                    onButtonClicked()
                                }
                                focusManager.clearFocus()
                            },
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Next)
                            },
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = if (isGaEnable) ImeAction.Next else ImeAction.Done,
                        ),
                        onValueChange = {
                            onSmsChanged(it)
                        },
                        timer = codeTimer,
                        onLabelClicked = {
                            onResendCodeButtonClicked()
                        },
                        maxLength = 6,
                    )
                    Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
                    // The GA field is only composed when GA is enabled, which matches
                    // isButtonEnable ignoring gaCode in that case.
                    if (isGaEnable) {
                        // Here the label is a paste action; whatever the caller does in
                        // onPasteClicked must feed back through gaCode for the field to show it.
                        MelnodexTextField(
                            value = gaCode,
                            label = stringResource(R.string.label_paste),
                            title = stringResource(R.string.title_enter_ga_code),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    if (isButtonEnable) {
                                        onButtonClicked()
                                    }
                                    focusManager.clearFocus()
                                },
                            ),
                            onValueChange = {
                                onGaChange(it)
                            },
                            onLabelClicked = {
                                onPasteClicked()
                            },
                            maxLength = 6,
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    Spacer(modifier = Modifier.weight(1f))
                    // Hand-built button: the background switches between the primary color and the
                    // divider color to show enabled state. The click handler stays attached, but
                    // taps do nothing while disabled. For example, with isLoading true,
                    // isButtonEnable is false, so a second tap during a request sends no extra
                    // Confirm.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 40.dp)
                            .background(
                                color = if (isButtonEnable) {
                                    MaterialTheme.colors.primary
                                } else {
                                    colorResource(R.color.divider)
                                },
                                shape = RoundedCornerShape(5)
                            )
                            .clickable {
                                if (isButtonEnable) {
                                    onButtonClicked()
                                }
                            }
                    ) {
                        // While loading, a spinner takes the place of the label, and heightIn
                        // keeps the button at least 40dp tall, so its size does not collapse.
                        when {
                            isLoading -> CircularProgressIndicator(
                                modifier = Modifier
                                    .height(dimensionResource(R.dimen.margin_normal_20))
                                    .align(Alignment.Center),
                                color = colorResource(R.color.black),
                                strokeWidth = dimensionResource(R.dimen.margin_very_tiny),
                            )
                            else -> {
                                Text(
                                    text = stringResource(R.string.title_confirmation),
                                    modifier = Modifier.align(Alignment.Center),
                                    style = MaterialTheme.typography.button.copy(
                                        color = Color(0xFF2A2C32),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Stateful wrapper that maps view model state to the content's parameters and maps its callbacks
 * to ChangePasswordEvent values.
 */
@Composable
fun PasswordConfirmationScreen(
    viewModel: ChangePasswordViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    isGaEnable: Boolean,
    onPasteClicked: () -> Unit,
    smsReceiver: SmsReceiver
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Runs on every recomposition and sets the listener again. A code from the receiver takes the
    // same SmsCodeChanged path as typed input, with null sent as an empty string.
    smsReceiver.setListener {
        viewModel.setState(ChangePasswordEvent.SmsCodeChanged(it ?: ""))
    }
    // Keyed on viewModel, so Init is sent when the screen first composes, and again only if a
    // different view model instance is passed; plain recompositions do not resend it.
    LaunchedEffect(key1 = viewModel) {
        viewModel.setState(ChangePasswordEvent.Init)
    }
    // Locals are rebuilt on each recomposition, starting from defaults: timer 0, empty
    // destination, phone wording, not loading. Only the Data and Loading branches override them.
    var codeTimer = 0L
    var phoneNumber = ""
    var isPhoneAvailable = true
    var isLoading = false
    when (uiState) {
        is BaseViewState.Data<*> -> {
            codeTimer = (uiState as BaseViewState.Data<ChangePasswordState>).data.timer
            phoneNumber = (uiState as BaseViewState.Data<ChangePasswordState>).data.codeSendedTo
            isPhoneAvailable = (uiState as BaseViewState.Data<ChangePasswordState>).data.isPhoneAvailable
            // The Data payload is read as ChangePasswordState to pull the timer, the destination,
            // the phone flag and the success flag.
            val isDone = (uiState as BaseViewState.Data<ChangePasswordState>).data.isConfirmationSuccess
            if (isDone) {
                // This effect only composes while the state is Data with success set. It calls
                // onDone once, and not again on recomposition, while that stays true.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            }
        }

        is BaseViewState.Error -> {
            // The error is reported once each time the Error branch enters composition. If the
            // state passes through Loading and returns to Error, the effect starts again and
            // reports the new error.
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Loading -> {
            // Loading disables and greys the button and shows the spinner. The timer and
            // destination fall back to the defaults above, so the prompt is built with an empty
            // destination during a request.
            isPhoneAvailable = true
            isLoading = true
        }

        is BaseViewState.Empty -> {
            LaunchedEffect(viewModel) {
                // An Empty state is turned into an EmptyFieldException carrying the localized
                // empty-field message and reported through the same callback as real errors.
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }

        else -> {}
    }
    // The codes come from LiveData apart from uiState, so typed text stays visible whatever the
    // current state is; before the first value, null becomes an empty string below.
    val smsCode by viewModel.smsCode.observeAsState()
    val gaCode by viewModel.gaCode.observeAsState()
    // Each content callback maps to one view model event; navigation and paste go straight back to
    // the caller unchanged.
    ChangePasswordConfirmationContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onSmsChanged = { viewModel.setState(ChangePasswordEvent.SmsCodeChanged(it)) },
        onGaChange = { viewModel.setState(ChangePasswordEvent.GaChanged(it)) },
        smsCode = smsCode ?: "",
        gaCode = gaCode ?: "",
        phoneNumber = phoneNumber,
        onButtonClicked = { viewModel.setState(ChangePasswordEvent.Confirm) },
        codeTimer = codeTimer,
        onResendCodeButtonClicked = { viewModel.setState(ChangePasswordEvent.Resend) },
        isGaEnable = isGaEnable,
        isPhoneAvailable = isPhoneAvailable,
        isLoading = isLoading,
        onPasteClicked = onPasteClicked,
    )
}
