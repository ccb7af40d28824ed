/*
 * Drives the phone-confirmation step of the promotion flow. EnterCodeScreen collects the view
 * model's code and state flows, sends a SendCode intent when it first enters composition, and
 * turns each view state into a callback to its caller. EnterCodeContent lays out the step
 * indicator, the prompt, the code input and a save-and-continue box. CodeVerificationInput shows a
 * text field capped at six characters, with a countdown or resend button placed over its end.
 * Typed text goes up as CodeChanged intents and comes back down through the code flow, so the
 * field shows only what the view model emits.
 */
package com.melnodex.melnodex.ui.promotion.bronze.entercode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.melnodex.utils.compose.primaryText
import entercode.EnterCodeIntent
import entercode.EnterCodeState
import entercode.EnterCodeViewModel
import mvi.BaseViewState
import steps.PromotionStep

/**
 * Holds no state of its own: every value it shows comes in as a parameter, and every user action
 * goes out through a callback. phoneNumber falls back to "***" when the caller omits it.
 */
@Composable
fun EnterCodeContent(
    code: String,
    onCodeChanged: (String) -> Unit,
    onBackClicked: () -> Unit,
    onButtonClicked: () -> Unit,
    remainingTime: Long,
    onResendButtonClicked: () -> Unit,
    phoneNumber: String = "***"
) {
    BaseScaffold(title = stringResource(R.string.title_promotion_confirm_phone_num),
        onBackClick = { onBackClicked() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp,
                )
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            StepIndicator(PromotionStep.ConfirmPhone)
            Spacer(modifier = Modifier.height(32.dp))
            // The phone number is passed as the format argument of the prompt string, so the user
            // sees which number the code was sent to.
            Text(
                stringResource(R.string.title_enter_code_sent_to_you, phoneNumber),
                style = MaterialTheme.typography.f().copy(
                    color = MaterialTheme.colors.primaryText,
                    fontWeight = FontWeight.j()
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            CodeVerificationInput(
                value = code, onValueChanged = { onCodeChanged(it) }, timer = remainingTime,
                onButtonClicked = onResendButtonClicked
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.label_promotion_phone_need_to_change),
                style = MaterialTheme.typography.f().copy(
                    color = MaterialTheme.colors.primaryText,
                    fontWeight = FontWeight.j()
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            // This clickable Box serves as the confirm button, and heightIn keeps its tap area at
            // least 40dp tall. EnterCodeScreen maps its click to a ConfirmCode intent.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        min = 40.dp,
                    ).background(
                        color = MaterialTheme.colors.h(),
                        shape = RoundedCornerShape(
                            5.dp
                        )
                    )
                    .clickable { onButtonClicked() }
            ) {
                Text(
                    text = stringResource(R.string.title_promotion_save_and_continue),
                    modifier = Modifier.align(alignment = Alignment.e()),
                    style = MaterialTheme.typography.h().copy(
                        color = Color(
                            0xFF2A2C32
                        ),
                        fontWeight = FontWeight.i(),
                    )
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
/**
 * Links the view model to EnterCodeContent. It renders the collected code and view state and maps
 * UI events to intents. Done, empty, error and loading states are forwarded to the caller's
 * callbacks.
 */
@Composable
fun EnterCodeScreen(
    viewModel: EnterCodeViewModel,
    onBackClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
) {
    // The code text is collected from its own flow, separate from the view state, so typing
    // updates the field whatever state the screen is in.
    val state = viewModel.code.collectAsState()
    // Because the effect is keyed on the view model, the code is requested once when the screen
    // enters composition. It is not requested again on recomposition, only when a different view
    // model instance is passed.
    LaunchedEffect(key1 = viewModel) {
        viewModel.processIntent(EnterCodeIntent.SendCode)
    }
    val uiState by viewModel.state.collectAsState()
    // These are plain locals, recomputed on every recomposition. They keep 0 and an empty string
    // unless the state is Data, so in any other state the button shows the resend label.
    var remainingTime = 0L
    var phoneNumber = ""
    val context = LocalContext.current
    when (uiState) {
        is BaseViewState.Data<*> -> {
            remainingTime = (uiState as BaseViewState.Data<EnterCodeState>).data.remainingTime
            phoneNumber = (uiState as BaseViewState.Data<EnterCodeState>).data.phoneNumber
            if ((uiState as BaseViewState.Data<EnterCodeState>).data.isVerified) {
                // onDone runs once while this verified branch stays in composition. If isVerified
                // turns false and then true again, the effect leaves and re-enters composition and
                // fires again.
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            }
        }

        is BaseViewState.Empty -> {
            // Empty is reported as an EmptyFieldException that wraps a Throwable carrying the
            // localized error text. The key is the view model, so this fires once each time the
            // state enters Empty.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }

        is BaseViewState.Error -> {
            // Keyed on the error, so each error is reported once rather than on every
            // recomposition while the state stays Error.
            val error = (uiState as BaseViewState.Error).error
            LaunchedEffect(key1 = error) {
                onErrorHappened(error)
            }
        }

        is BaseViewState.Loading -> {
            // Fires once each time the state becomes Loading. Leaving Loading removes the effect,
            // so a later Loading fires it again.
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }

        else -> {}
    }
    // The callbacks turn UI events into intents: typing sends CodeChanged, the save box sends
    // ConfirmCode, and the resend button sends SendCode again.
    EnterCodeContent(state.value, onCodeChanged = {
        viewModel.processIntent(EnterCodeIntent.CodeChanged(it))
    }, onBackClicked = { onBackClicked() }, onButtonClicked = { viewModel.processIntent(EnterCodeIntent.ConfirmCode) }, remainingTime = remainingTime, onResendButtonClicked = {
        viewModel.processIntent(EnterCodeIntent.SendCode)
    }, phoneNumber = phoneNumber)
}
@Composable
fun CodeVerificationInput(
    value: String,
    onValueChanged: (String) -> Unit,
    timer: Long,
    onButtonClicked: () -> Unit
) {
    // An edit whose result is longer than six characters is dropped whole, not cut short. Pasting
    // an eight-digit string into an empty field leaves it empty, and typing a seventh digit does
    // nothing.
    val maxLen = 6
    ConstraintLayout {
        // The refs let the button be placed relative to the text field instead of below it in a
        // flow layout.
        val (textField, button) = createRefs()
        TextField(value = value, onValueChange = {
            if (it.length <= maxLen) onValueChanged(it)
        }, modifier = Modifier
            .fillMaxWidth()
            .constrainAs(textField) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, shape = RoundedCornerShape(5.dp), colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.primaryText,
            backgroundColor = colorResource(R.color.divider),
            cursorColor = MaterialTheme.colors.h(),
            focusedIndicatorColor = Color.e(),
            unfocusedIndicatorColor = Color.e()
        ), keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.c()
        ))
        // While the timer is not exactly 0, the label shows it as minutes and seconds. For
        // example, 125 gives 125 / 60 = 2 and 125 % 60 = 5, both passed to timer_format_mmss. At
        // exactly 0 the label switches to the resend title.
        Button(
            // Resending is only possible once the countdown has run out
            onClick = { if (timer <= 0) onButtonClicked() },
            modifier = Modifier
                .padding(4.dp)
                .background(
                    color = MaterialTheme.colors.h(),
                    shape = RoundedCornerShape(5.dp)
                )
                .constrainAs(button) {
                    // Linking both top and bottom to the text field centres the button vertically,
                    // and the end link pins it to the field's right edge, so it sits inside the
                    // field.
                    end.linkTo(textField.end)
                    bottom.linkTo(textField.bottom)
                    top.linkTo(textField.top)
                },
            content = {
                Text(
                    text = if (timer != 0L) stringResource(R.string.timer_format_mmss, timer / 60, timer % 60) else stringResource(
                        id = R.string.title_resend
                    ),
                    style = MaterialTheme.typography.c()
                )
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
