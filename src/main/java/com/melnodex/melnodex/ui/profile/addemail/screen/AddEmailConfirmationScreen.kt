/*
 * Renders the step where a user confirms adding an email by entering three six-digit codes: one
 * sent by email, one by SMS and a GA code. AddEmailConfirmationScreen reads the view model's
 * uiState and three LiveData code values. It turns each state variant into a loading flag, two
 * timers, a phone and an email, and hands them with event-sending callbacks to
 * AddEmailConfirmationContent, which keeps no state of its own. User input goes back only as
 * AddEmailEvent values through viewModel.onEvent, so a typed code appears only once the view
 * model's LiveData echoes it. Errors and an Empty state leave through onErrorHappened, and a Data
 * payload with isLoading set triggers onDone.
 */
package com.melnodex.melnodex.ui.profile.addemail.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.profile.addemail.AddEmailViewModel
import com.melnodex.melnodex.ui.profile.addemail.AddEmailEvent
import com.melnodex.melnodex.ui.profile.addemail.AddEmailState
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import state.UiState as BaseViewState

/**
 * Stateless form: every value arrives as a parameter and every interaction leaves through a
 * callback. The three code fields share a six-character limit and a numeric keyboard. Next moves
 * focus down the column, and Done on the last field may submit.
 */
@Composable
fun AddEmailConfirmationContent(
    onNavigationUpClicked: () -> Unit,
    onEmailCodeChanged: (String) -> Unit,
    onSmsCodeChanged: (String) -> Unit,
    onGaCodeChanged: (String) -> Unit,
    email: String,
    phone: String,
    emailCode: String,
    smsCode: String,
    gaCode: String,
    onButtonClicked: () -> Unit,
    emailCodeTimer: Long,
    smsCodeTimer: Long,
    onEmailCodeResendCodeButtonClicked: () -> Unit,
    onSmsCodeResendCodeButtonClicked: () -> Unit,
    onChangeEmailAddressButtonClicked: () -> Unit,
    isLoading: Boolean,
    onGaPasteButtonClicked: (String) -> Unit
) {
    // One focus manager is shared by the keyboard actions of all three fields.
    val focusManager = LocalFocusManager.current
    // Confirm is enabled only when all three codes are non-empty, and their length is not checked.
    // For example, emailCode "12", smsCode "345678" and gaCode "" give false, while one digit in
    // each field gives true.
    val isButtonEnable = smsCode.isNotEmpty() && gaCode.isNotEmpty() && emailCode.isNotEmpty()
    MelnodexTheme {
        BaseScaffold(
            title = stringResource(id = R.string.title_change_password_confirmation),
            onNavigationClicked = onNavigationUpClicked
        ) {
            // Padding comes before background here, so the base background is drawn only inside
            // the horizontal margin.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_small)
                    )
                    .background(colorResource(id = R.color.color_base_background))
            ) {
                // The inner column scrolls so the fields and button stay reachable on short
                // screens. Its background comes before its padding, so the second background also
                // covers the padded strip.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(colorResource(id = R.color.color_second_background))
                        .padding(
                            horizontal = dimensionResource(
                                id = R.dimen.margin_normal
                            )
                        )
                ) {
                    Spacer(
                        modifier = Modifier.padding(
                            top = dimensionResource(
                                id = R.dimen.margin_normal
                            )
                        )
                    )
                    // Email code field: the resend timer and resend callback are passed to the
                    // field's label, and the title is formatted with the email address.
                    MelnodexTextField(
                        value = emailCode,
                        onValueChange = onEmailCodeChanged,
                        timer = emailCodeTimer,
                        onLabelClicked = { onEmailCodeResendCodeButtonClicked() },
                        maxLength = 6,
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        label = stringResource(id = R.string.title_send_code),
                        title = stringResource(
                            id = R.string.title_enter_code_sent_to_your_mail,
                            email
                        )
                    )
                    // Tapping this text raises the change-address callback, which the screen sends
                    // as ChangeEmailClicked.
                    Text(
                        modifier = Modifier
                            .clickable {
                                onChangeEmailAddressButtonClicked.invoke()
                            },
                        text = stringResource(id = R.string.title_change_mail),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.primary)
                    )
                    Spacer(
                        modifier = Modifier.padding(
                            top = dimensionResource(
                                id = R.dimen.margin_normal
                            )
                        )
                    )
                    // The SMS field mirrors the email field but uses smsCodeTimer, and its title
                    // is formatted with the phone number.
                    MelnodexTextField(
                        value = smsCode,
                        onValueChange = onSmsCodeChanged,
                        timer = smsCodeTimer,
                        onLabelClicked = { onSmsCodeResendCodeButtonClicked() },
                        maxLength = 6,
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        label = stringResource(id = R.string.title_send_code),
                        title = stringResource(
                            id = R.string.title_enter_code_sent_to_you,
                            phone
                        )
                    )
                    Spacer(
                        modifier = Modifier.padding(
                            top = dimensionResource(
                                id = R.dimen.margin_normal
                            )
                        )
                    )
                    // The GA field has no timer and its label acts as paste. It passes an empty
                    // string, which the screen's handler ignores because it reads the clipboard
                    // instead.
                    MelnodexTextField(
                        value = gaCode,
                        onValueChange = onGaCodeChanged,
                        onLabelClicked = {
                            onGaPasteButtonClicked("")
                        },
                        maxLength = 6,
                        keyboardActions = KeyboardActions(onDone = {
                            if (isButtonEnable) {
                                // Done submits only when all three codes are filled, and this path
                                // does not consult isLoading. Focus is cleared whether or not it
                                // submits.
                                onButtonClicked.invoke()
                            }
                            focusManager.clearFocus()
                        }),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        label = stringResource(id = R.string.label_paste),
                        title = stringResource(
                            id = R.string.title_enter_ga_code
                        )
                    )
                    // A fixed 24dp gap sits between the GA field and the button, and the spacer
                    // after the button repeats it at the bottom of the scroll.
                    Spacer(modifier = Modifier.size(24.dp))
                    Spacer(modifier = Modifier.weight(1f, true))
                    // The button is a Box coloured primary when enabled and in the divider colour
                    // otherwise. It stays clickable in both cases and filters taps in its handler.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 40.dp)
                            .background(
                                color = if (isButtonEnable) {
                                    MaterialTheme.colors.primary
                                } else {
                                    colorResource(id = R.color.divider)
                                },
                                shape = RoundedCornerShape(size = 5.dp)
                            )
                            .clickable {
                                // A tap goes through only when all codes are filled and no loading
                                // is shown.
                                if (isButtonEnable && !isLoading) {
                                    onButtonClicked()
                                }
                            }
                    ) {
                        // While loading, the label is replaced by the spinner, and the click
                        // handler ignores taps, so no further ConfirmClicked is sent until
                        // loading ends.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_normal_20))
                                    .align(Alignment.Center),
                                color = colorResource(id = R.color.black),
                                strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                            )
                        } else {
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(id = R.string.title_confirmation),
                                style = MaterialTheme.typography.h4.copy(
                                    color = Color(0xFF2A2C32),
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(24.dp))
                }
            }
        }
    }
}

/**
 * Maps the view model's state into plain values for AddEmailConfirmationContent and turns each
 * callback into an AddEmailEvent sent to viewModel.onEvent. Leaving this screen happens only
 * through onNavigationUpClicked, onDone and onErrorHappened.
 */
@Composable
fun AddEmailConfirmationScreen(
    viewModel: AddEmailViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit
) {
    val context = LocalContext.current
    // Each new uiState emission recomposes the screen and re-runs the when below.
    val uiState by viewModel.uiState.collectAsState()
    // These five vals have no initializer, so Kotlin requires every branch of the when to assign
    // all of them. A new branch must set each one or the code will not compile.
    val isLoading: Boolean
    val emailCodeTimer: Long
    val smsCodeTimer: Long
    val phone: String
    val email: String
    when (uiState) {
        is BaseViewState.Error -> {
            // The effect is keyed on the state, so recomposing with the same Error does not report
            // it twice, while a different Error reports again. Leaving this branch disposes the
            // effect, so a later Error reports again.
            LaunchedEffect(key1 = uiState) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
            // After an error the form is shown without a spinner, with zeroed timers and a blank
            // phone and email in the titles. The entered codes come from LiveData and stay as they
            // were.
            isLoading = false
            smsCodeTimer = 0
            emailCodeTimer = 0
            phone = ""
            email = ""
        }

        is BaseViewState.Idle -> {
            // Idle is the only state that shows the spinner and blocks the confirm tap. The fields
            // remain editable, and the timers, phone and email are blank.
            isLoading = true
            smsCodeTimer = 0
            emailCodeTimer = 0
            phone = ""
            email = ""
        }

        is BaseViewState.Data<*> -> {
            // The payload is cast unchecked to AddEmailState. A payload of another type fails with
            // a ClassCastException at the first property access.
            if ((uiState as BaseViewState.Data<AddEmailState>).data.isLoading) {
                // A set isLoading in the payload is treated as completion and calls onDone. The
                // effect is keyed on the view model, which does not change, so onDone runs once
                // while this branch stays composed, and the screen's own isLoading stays false.
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            }
            isLoading = false
            // Timers, phone and email are copied from the payload. Phone and email fill the field
            // titles, and the timers go to the resend labels.
            smsCodeTimer = (uiState as BaseViewState.Data<AddEmailState>).data.smsCodeTimer
            emailCodeTimer = (uiState as BaseViewState.Data<AddEmailState>).data.emailCodeTimer
            phone = (uiState as BaseViewState.Data<AddEmailState>).data.phone
            email = (uiState as BaseViewState.Data<AddEmailState>).data.email
        }

        is BaseViewState.Empty -> {
            // An Empty state is turned into an EmptyFieldException built from the field-empty
            // message. It is sent through the same onErrorHappened path as real errors, once per
            // entry into this branch.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(
                    EmptyFieldException(
                        Throwable(
                            context.getString(R.string.error_field_empty)
                        )
                    )
                )
            }
            isLoading = false
            smsCodeTimer = 0
            emailCodeTimer = 0
            phone = ""
            email = ""
        }

        else -> {
            // Any other state shows the form without a spinner and reports nothing.
            isLoading = false
            smsCodeTimer = 0
            emailCodeTimer = 0
            phone = ""
            email = ""
        }
    }

    // A LiveData holds null until its first value is set, and each null is passed on as an empty
    // field below.
    val emailCode = viewModel.emailCode.observeAsState()
    val smsCode = viewModel.smsCode.observeAsState()
    val gaCode = viewModel.gaCode.observeAsState()

    // Every other callback maps one to one onto an AddEmailEvent. The paste handler takes the text
    // of the first clip item and falls back to empty when there is no primary clip or the item has
    // no text. It keeps only the first six characters to match the field's maxLength, so a
    // clipboard holding "123456789" sends GaCodeChanged("123456").
    AddEmailConfirmationContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onEmailCodeChanged = {
            viewModel.onEvent(
                AddEmailEvent.EmailCodeChanged(it)
            )
        },
        onSmsCodeChanged = {
            viewModel.onEvent(
                AddEmailEvent.SmsCodeChanged(it)
            )
        },
        onGaCodeChanged = {
            viewModel.onEvent(
                AddEmailEvent.GaCodeChanged(it)
            )
        },
        emailCode = emailCode.value ?: "",
        smsCode = smsCode.value ?: "",
        gaCode = gaCode.value ?: "",
        emailCodeTimer = emailCodeTimer,
        smsCodeTimer = smsCodeTimer,
        onButtonClicked = { viewModel.onEvent(AddEmailEvent.ConfirmClicked) },
        email = email,
        phone = phone,
        isLoading = isLoading,
        onEmailCodeResendCodeButtonClicked = {
            viewModel.onEvent(AddEmailEvent.EmailResendClicked)
        },
        onSmsCodeResendCodeButtonClicked = {
            viewModel.onEvent(AddEmailEvent.SmsResendClicked)
        },
        onChangeEmailAddressButtonClicked = {
            viewModel.onEvent(AddEmailEvent.ChangeEmailClicked)
        },
        onGaPasteButtonClicked = {
            // Uses the first clipboard item as the GA code
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val item: ClipData.Item = clipboard.primaryClip?.getItemAt(0) ?: ClipData.Item("")
            viewModel.onEvent(AddEmailEvent.GaCodeChanged((item.text ?: "").toString().take(6)))
        }
    )
}
