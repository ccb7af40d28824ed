/*
 * Builds the receive-gift-card page as a small state machine. ReceiveGiftCard switches on
 * receiverDataGiftCard.step: it shows card-number entry by default, then PIN entry, phone entry or
 * a word-selection screen. Entered values live in MutableState fields of ReceiverDataGiftCard.
 * Progress such as step info, the remaining time and the timer-end event is also read from it, and
 * every request, message and reset goes out through ReceiveGiftCardActions. resetReceiverState is
 * the single way back to the start; it is used by the reset buttons, by an expired word timer and
 * by a successful activation.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import common.Event
import formatting.TimeFormatter
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Size comes from the dimen's numeric Dp value read as sp, not textSizeResource as on the create
 * screen. The three receive return contents are identical; edit them together.
 */
internal val receiveFirstReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = dimensionResource(R.dimen.textSize_small).value.sp,
        color = colorResource(R.color.gray_200)
    )
}

internal val receiveSecondReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = dimensionResource(R.dimen.textSize_small).value.sp,
        color = colorResource(R.color.gray_200)
    )
}

internal val receiveThirdReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = dimensionResource(R.dimen.textSize_small).value.sp,
        color = colorResource(R.color.gray_200)
    )
}

/**
 * Words per grid row; ContainerSelectionWords chunks the word list by this value. With 7 words the
 * rows hold 3, 3 and 1, and because each tile has weight 1f, the lone last word stretches across
 * the whole row.
 */
private const val GRID_COLUMN_WORDS = 3

/**
 * Bold title; like the rest of this file, its size is the numeric value of a dimen read as sp.
 */
@Composable
private fun TitleCard(@StringRes resId: Int, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = stringResource(id = resId),
        fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun NoticeEnterCardNum() {
    Text(
        text = stringResource(id = R.string.message_enter_card_num),
        fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp,
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(id = R.dimen.margin_very_tiny),
                color = colorResource(id = R.color.gray_100),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_tiny))
            )
            .padding(all = dimensionResource(id = R.dimen.padding_xsmall)),
        textAlign = TextAlign.Center,
        softWrap = true
    )
}

/**
 * Frames the word-activation notice and its countdown. totalTime is only the text shown until
 * remainingTime first emits. CountDownView keeps its default isForceReset of true here, so an
 * expired timer sends the user back to card-number entry.
 */
@Composable
fun NoticeWithTimer(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    Column(
        modifier = Modifier
            .border(
                width = dimensionResource(id = R.dimen.margin_very_tiny),
                color = colorResource(id = R.color.gray_100),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_tiny))
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_normal),
                horizontal = dimensionResource(id = R.dimen.margin_xsmall)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = stringResource(id = R.string.message_active_gift_with_words),
            fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_normal)))
        CountDownView(
            receiverDataGiftCard = receiverDataGiftCard,
            receiveGiftCardActions = receiveGiftCardActions,
            totalTime = TimeFormatter.format(240L)
        )
    }
}

@Composable
private fun ShowStepActiveWithWord(receiverDataGiftCard: ReceiverDataGiftCard) {
    // Falls back to "1" when stepInfo has no value or no currentStep, so the label never shows an
    // empty step. With currentStep 3, the string gets "3" and "14" as its arguments.
    val step = receiverDataGiftCard.stepInfo.value?.currentStep?.toString() ?: "1"
    Text(
        text = stringResource(id = R.string.step_from, step, "14"),
        fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(id = R.dimen.margin_very_tiny),
                color = colorResource(id = R.color.gray_100),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_tiny))
            )
            .padding(all = dimensionResource(id = R.dimen.padding_xsmall)),
        textAlign = TextAlign.Center,
        softWrap = true
    )
}

/**
 * One selectable word tile. Tapping it highlights the tile and sends the word, with the current
 * card number, to activateWithWords. If there is no card number, the tile still highlights but
 * nothing is sent.
 */
@Composable
private fun RowScope.SelectionWordItem(
    word: String,
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    // Keyed on word: when a new step puts a different word in this slot, the state is recreated
    // and the highlight clears. Tapping another tile does not clear this one.
    var isSelected by remember(word) { mutableStateOf(false) }

    // The first padding spaces the tiles apart outside the rounded background, and the last pads
    // the word inside it. The click area therefore covers the background but not the outer margin.
    Text(
        text = word,
        modifier = Modifier
            .padding(all = dimensionResource(id = R.dimen.margin_small))
            .weight(weight = 1f, fill = true)
            .background(
                if (isSelected) {
                    colorResource(id = R.color.color_primary)
                } else {
                    colorResource(id = R.color.colorless_gray_1)
                },
                RoundedCornerShape(dimensionResource(id = R.dimen.button_corner_radius_5dp))
            )
            .clickable {
                isSelected = true
                receiverDataGiftCard.cardNumber.value?.let { cardNum ->
                    receiveGiftCardActions.activateWithWords(
                        cardNum,
                        word
                    )
                }
            }
            .padding(all = dimensionResource(id = R.dimen.margin_small)),
        fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Shows remainingTime, starting from totalTime until the LiveData emits, and reacts to
 * isTimerEnded. The reaction runs directly in composition, not in an effect, so it happens on the
 * pass that reads a true content. isForceReset decides whether the end also resets the whole
 * receive flow; the phone step passes false, so its entries and step survive the timer.
 */
@Composable
fun CountDownView(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions,
    totalTime: String,
    isForceReset: Boolean = true
) {
    val total by receiverDataGiftCard.remainingTime.observeAsState(initial = totalTime)
    // With Event(false) as the initial value, nothing fires before the LiveData has a value.
    val timerEnd by receiverDataGiftCard.isTimerEnded.observeAsState(initial = Event(false))

    if (timerEnd.contentIfNotHandled) {
        // Reports message_timer_end with true as the flag; the success path in ReceiveGiftCard
        // reports through the same call with false.
        receiveGiftCardActions.timerEndEvent(
            R.string.message_timer_end,
            true
        )
        if (isForceReset) {
            resetReceiverState(
                receiverDataGiftCard,
                receiveGiftCardActions
            )
        }
    }

    // Only the remaining-time text is drawn; the caller supplies the surrounding frame.
    Text(text = total)
}

/**
 * Renders the current step's words as a grid. wordsProcessor gets the current isSubmitting value
 * on every composition of this function, before anything is laid out. With no stepInfo the list is
 * empty, and only the title is shown.
 */
@Composable
private fun ContainerSelectionWords(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {

    receiveGiftCardActions.wordsProcessor(receiveGiftCardActions.isSubmitting.value)

    val words = receiverDataGiftCard.stepInfo.value?.words ?: emptyList()
    val wordsByColumn = words.chunked(GRID_COLUMN_WORDS)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(id = R.dimen.margin_very_tiny),
                color = colorResource(id = R.color.gray_100),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_tiny))
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_normal),
                horizontal = dimensionResource(id = R.dimen.margin_xsmall)
            )
    ) {

        TitleCard(resId = R.string.choose_correct_word)

        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xsmall)))

        // Each chunk, named word here, is a list of up to GRID_COLUMN_WORDS words and becomes one
        // Row.
        wordsByColumn.forEach { word ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                word.forEach { value ->
                    SelectionWordItem(
                        word = value,
                        receiverDataGiftCard = receiverDataGiftCard,
                        receiveGiftCardActions = receiveGiftCardActions
                    )
                }
            }
        }
    }
}

/**
 * Stacks the timer notice, step label, word grid and reset button with fixed spacers. It emits
 * into the caller's Column, so these items lay out vertically there.
 */
@Composable
private fun ActiveWithWordsScreen(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    NoticeWithTimer(
        receiverDataGiftCard = receiverDataGiftCard,
        receiveGiftCardActions = receiveGiftCardActions
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_normal)))

    ShowStepActiveWithWord(receiverDataGiftCard = receiverDataGiftCard)

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xsmall)))

    ContainerSelectionWords(
        receiverDataGiftCard = receiverDataGiftCard,
        receiveGiftCardActions = receiveGiftCardActions
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xsmall)))

    ActiveWithWordBackBtn(
        receiverDataGiftCard = receiverDataGiftCard,
        receiveGiftCardActions = receiveGiftCardActions
    )
}

/**
 * Reset button for the word step. Unlike the phone step's reset, it does not check isSubmitting
 * and resets at once.
 */
@Composable
fun ActiveWithWordBackBtn(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_normal)),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(id = R.dimen.margin_tiny),
            vertical = 0.dp
        ),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(id = R.color.gray_200)
        ),
        onClick = {
            resetReceiverState(receiverDataGiftCard, receiveGiftCardActions)
        }
    ) {
        Text(
            text = stringResource(id = R.string.label_reset),
            fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp,
            color = colorResource(id = R.color.color_red_tradingview)
        )
    }
}

/**
 * Clearing the three inputs and setting the step to CHECK_STRATEGY makes the next composition show
 * CheckStrategyStep with empty fields. resetAction then lets the actions side clear its own state.
 * stepInfo, remainingTime and isTimerEnded are not touched here.
 */
private fun resetReceiverState(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    receiverDataGiftCard.cardNumber.value = null
    receiverDataGiftCard.pinCode.value = null
    receiverDataGiftCard.phoneNumber.value = null
    receiverDataGiftCard.step.value = ReceiverGiftCardStep.CHECK_STRATEGY

    receiveGiftCardActions.resetAction()
}

/**
 * First step, shown for CHECK_STRATEGY and for any step that the when in ReceiveGiftCard does not
 * list.
 */
@Composable
private fun CheckStrategyStep(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    NoticeEnterCardNum()

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xnormal)))

    InputCardNumber(receiverDataGiftCard.cardNumber)

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xnormal)))

    CheckStrategyCardBtn(receiverDataGiftCard, receiveGiftCardActions)
}

/**
 * Edits the shared card number. The stored value is never longer than 16 characters;
 * CardNumberVisualTransformation only changes how it is displayed, not what is stored.
 */
@Composable
private fun InputCardNumber(cardNum: MutableState<String?>) {
    Text(
        text = stringResource(id = R.string.title_card_number),
        fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_small)))

    // Pasting "1234-5678-9012-3456" stores "1234567890123456", which is exactly 16 characters.
    OutlinedTextField(
        value = cardNum.value.orEmpty(),
        onValueChange = {
            if (it.contains("-", false)) {
                // A pasted number with dashes loses them before it is cut to 16 characters.
                // Otherwise it goes straight to take(16).
                cardNum.value = it.replace("-", "").take(16)
            } else {
                // A 17th typed character is dropped, so "12345678901234567" is stored as
                // "1234567890123456". Only dashes are stripped; any other non-digit that is typed
                // or pasted is kept.
                cardNum.value = it.take(16)
            }
        },
        modifier = Modifier.fillMaxWidth(1f),
        visualTransformation = CardNumberVisualTransformation,
        textStyle = TextStyle.Default.copy(
            fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
            textDirection = TextDirection.Ltr
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        maxLines = 1
    )
}

/**
 * Submit button for the first step. enabled needs a non-null number of exactly 16 characters, so
 * 15 characters keeps it disabled. isStrategyLoading is read once per composition and swaps the
 * label for a spinner; it does not affect enabled.
 */
@Composable
private fun CheckStrategyCardBtn(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    val isLoading = receiveGiftCardActions.isStrategyLoading

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        OutlinedButton(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_normal)),
            enabled = !receiverDataGiftCard.cardNumber.value
                .isNullOrEmpty() && receiverDataGiftCard.cardNumber.value?.length == 16,
            shape = RoundedCornerShape(5),
            border = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_primary)
            ),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_tiny),
                vertical = 0.dp
            ),
            onClick = {
                receiverDataGiftCard.cardNumber.value?.let {
                    receiveGiftCardActions.checkStrategy(it)
                }
            }
        ) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal_20)),
                    color = colorResource(id = R.color.black),
                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                )
            } else {
                Text(
                    text = stringResource(id = R.string.title_submit),
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp
                )
            }
        }
    }
}

/**
 * PIN step: the value is stored as typed, with no length limit. NumberPassword only chooses the
 * keyboard.
 */
@Composable
private fun InputPinCode(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    TitleCard(resId = R.string.label_pin_code)

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_normal)))

    OutlinedTextField(
        value = receiverDataGiftCard.pinCode.value.orEmpty(),
        onValueChange = { receiverDataGiftCard.pinCode.value = it },
        modifier = Modifier.fillMaxWidth(1f),
        textStyle = TextStyle.Default.copy(
            fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
            textDirection = TextDirection.Ltr
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword
        ),
        maxLines = 1
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xnormal)))

    CheckPinCodeBtn(receiverDataGiftCard, receiveGiftCardActions)
}

/**
 * Submit and reset buttons for the PIN step, centered side by side. Submit is enabled once any PIN
 * is entered, but it calls checkPinCode only when both the PIN and the card number are non-null.
 */
@Composable
private fun CheckPinCodeBtn(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        OutlinedButton(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_normal)),
            enabled = receiverDataGiftCard.pinCode.value.isNullOrEmpty().not(),
            shape = RoundedCornerShape(5),
            border = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_primary)
            ),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_tiny),
                vertical = 0.dp
            ),
            onClick = {
                receiverDataGiftCard.pinCode.value?.let { pinCode ->
                    receiverDataGiftCard.cardNumber.value?.let {
                        receiveGiftCardActions.checkPinCode(it, pinCode)
                    }
                }
            }
        ) {
            // isSubmitting is the same state the phone step and the word grid read, so any
            // submission in progress shows the spinner here.
            if (receiveGiftCardActions.isSubmitting.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal_20)),
                    color = colorResource(id = R.color.black),
                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                )
            } else {
                Text(
                    text = stringResource(id = R.string.title_submit),
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp
                )
            }
        }

        // This reset runs even while a PIN check is submitting; the phone step's reset does not.
        OutlinedButton(
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_tiny),
                vertical = 0.dp
            ),
            border = BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.gray_200)
            ),
            onClick = {
                resetReceiverState(receiverDataGiftCard, receiveGiftCardActions)
            }
        ) {
            Text(
                text = stringResource(id = R.string.label_reset),
                fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp,
                color = colorResource(id = R.color.color_red_tradingview)
            )
        }
    }
}

/**
 * Phone step: a button in the number field's leading slot frames a second countdown. Its click
 * does nothing, so it serves only as a frame for the timer.
 */
@Composable
private fun InputPhoneNumber(
    receiveGiftCardActions: ReceiveGiftCardActions,
    receiverDataGiftCard: ReceiverDataGiftCard
) {
    val isTimerEnded by receiverDataGiftCard.isTimerEnded.observeAsState(initial = Event(false))

    TitleCard(
        resId = R.string.message_active_gift_with_phone,
        modifier = Modifier.fillMaxWidth()
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_normal)))

    // The phone field stores its input cut to 11 characters. The submit button below only requires the
    // value to be non-empty.
    OutlinedTextField(
        value = receiverDataGiftCard.phoneNumber.value.orEmpty(),
        onValueChange = {
            receiverDataGiftCard.phoneNumber.value = it.take(11)
        },
        modifier = Modifier.fillMaxWidth(1f),
        textStyle = TextStyle.Default.copy(
            fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp,
            textDirection = TextDirection.Ltr
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        leadingIcon = {
            OutlinedButton(
                onClick = { },
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_small)
                ),
                shape = RoundedCornerShape(5),
                border = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.color_primary)
                ),
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(id = R.dimen.margin_tiny),
                    vertical = 0.dp
                )
            ) {
                // With isForceReset set to false, the end of this timer shows message_timer_end
                // but keeps the step and entries. This view and NoticeWithTimer's view read the
                // same isTimerEnded, but only one is composed at a time because they belong to
                // different steps.
                CountDownView(
                    receiverDataGiftCard = receiverDataGiftCard,
                    receiveGiftCardActions = receiveGiftCardActions,
                    totalTime = TimeFormatter.format(120L),
                    isForceReset = false
                )
            }
        },
        maxLines = 1
    )

    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.margin_xnormal)))

    CheckOtpPhoneBtn(receiverDataGiftCard, receiveGiftCardActions)
}

/**
 * Submit and reset buttons for the phone step. checkOtp is called only when both the card number
 * and the phone number are non-null, and the spinner replaces the label while isSubmitting is
 * true.
 */
@Composable
private fun CheckOtpPhoneBtn(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        OutlinedButton(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_normal)),
            enabled = receiverDataGiftCard.phoneNumber.value
                .isNullOrEmpty().not(),
            shape = RoundedCornerShape(5),
            border = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_primary)
            ),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_tiny),
                vertical = 0.dp
            ),
            onClick = {
                receiverDataGiftCard.cardNumber.value?.let { num ->
                    receiverDataGiftCard.phoneNumber.value?.let {
                        receiveGiftCardActions.checkOtp(num, it)
                    }
                }
            }
        ) {
            if (receiveGiftCardActions.isSubmitting.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal_20)),
                    color = colorResource(id = R.color.black),
                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                )
            } else {
                Text(
                    text = stringResource(id = R.string.title_submit),
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp
                )
            }
        }
        // This reset is ignored while a request is submitting, so the flow cannot be cleared under
        // a check that is still in flight.
        OutlinedButton(
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_tiny),
                vertical = 0.dp
            ),
            border = BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.gray_200)
            ),
            onClick = {
                if (receiveGiftCardActions.isSubmitting.value.not()) {
                    resetReceiverState(receiverDataGiftCard, receiveGiftCardActions)
                }
            }
        ) {
            Text(
                text = stringResource(id = R.string.label_reset),
                fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp,
                color = colorResource(id = R.color.color_red_tradingview)
            )
        }
    }
}

/**
 * Entry point of the receive page. The two flag checks run in composition before the layout, so a
 * success or a pending activation request is handled on the same pass that draws the page.
 */
@Composable
fun ReceiveGiftCard(
    receiverDataGiftCard: ReceiverDataGiftCard,
    receiveGiftCardActions: ReceiveGiftCardActions
) {
    val scrollState = rememberScrollState()

    // On success the flow resets first, so the when below sees CHECK_STRATEGY; the success message
    // then goes out through timerEndEvent with false as its flag. This block runs on every
    // composition while activationSuccess stays true.
    if (receiveGiftCardActions.activationSuccess.value) {
        resetReceiverState(receiverDataGiftCard, receiveGiftCardActions)
        receiveGiftCardActions.timerEndEvent(
            R.string.message_gift_card_activated_successfully,
            false
        )
    }

    // activateRequested works as a one-shot flag: it is set back to false in the same pass, after
    // activateWithWords is called with the card number and a null word. If there is no card
    // number, nothing is sent, but the flag is still cleared.
    if (receiveGiftCardActions.activateRequested.value) {
        receiverDataGiftCard.cardNumber.value?.let { cardNumber ->
            receiveGiftCardActions.activateWithWords(
                cardNumber,
                null
            )
        }
        receiveGiftCardActions.activateRequested.value = false
    }

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
    ) {
        // Any step not listed here, including CHECK_STRATEGY, falls to the card-number step.
        when (receiverDataGiftCard.step.value) {
            ReceiverGiftCardStep.ACTIVE_WITH_PIN -> {
                InputPinCode(receiverDataGiftCard, receiveGiftCardActions)
            }

            ReceiverGiftCardStep.ACTIVE_WITH_PHONE -> {
                InputPhoneNumber(receiveGiftCardActions, receiverDataGiftCard)
            }

            ReceiverGiftCardStep.ACTIVE_WITH_WORDS -> {
                // This call runs once each time this branch enters composition, not on later
                // recompositions while the step stays ACTIVE_WITH_WORDS.
                LaunchedEffect(Unit) {
                    receiverDataGiftCard.cardNumber.value?.let { cardNumber ->
                        receiveGiftCardActions.activateWithWords(
                            cardNumber,
                            null
                        )
                    }
                }
                ActiveWithWordsScreen(
                    receiverDataGiftCard = receiverDataGiftCard,
                    receiveGiftCardActions = receiveGiftCardActions
                )
            }

            else -> {
                CheckStrategyStep(receiverDataGiftCard, receiveGiftCardActions)
            }
        }
    }
}
