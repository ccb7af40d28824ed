/*
 * Chooses what appears in the trailing slot of a phone-number row: a spinner while a request is
 * loading, a tappable send-code label when no countdown is running, or a resend countdown
 * otherwise. The choice comes from state held elsewhere: the loading flag on
 * receiveGiftCardActions, the timer and phone number on receiverDataGiftCard, and the isTimerEnded
 * event. Content is a RowScope extension, so it must be called from inside a Row.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import timer.TimerDurations
import event.Event
import receivegiftcard.ReceiveGiftCardActions
import receivegiftcard.ReceiverDataGiftCard

class InputPhoneNumberButtonContent(
    private val receiveGiftCardActions: ReceiveGiftCardActions,
    private val receiverDataGiftCard: ReceiverDataGiftCard,
    private val  dirty: Int,
    private val isTimerEnded: State<Event<Boolean>>
) {

    @Composable
    fun RowScope.Content() {
        // Loading is checked before the timer, so no send label or countdown is shown while a
        // request is in flight.
        if (receiveGiftCardActions.isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal_20)),
                color = colorResource(id = R.color.black),
                strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
            )
        } else {
            val timer = receiverDataGiftCard.timer
            // The send label is shown when the timer holds null or an empty value, equals the
            // zero-seconds duration, or the end event reports hasBeenHandled. Any other timer
            // value falls through to resendTimer with a 120-second duration.
            if (timer.value.isNullOrEmpty() || (timer.value == TimerDurations.ofSeconds(0)) || isTimerEnded.value.hasBeenHandled ){
                Text(
                    text = stringResource(id = R.string.title_send_code),
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
                        .clickable {
                            // The phone number is read when the label is tapped, not when it is
                            // composed, so the latest entered value is sent.
                            val phone = receiverDataGiftCard.phoneNumber.value
                            // With a null phone number the tap does nothing, and sendCode is not
                            // called.
                            if (phone != null){
                                receiveGiftCardActions.callbacks.sendCode(phone)
                            }
                        },
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.textSize_small).value.sp
                )

            }else resendTimer(
                receiverDataGiftCard = receiverDataGiftCard,
                receiveGiftCardActions = receiveGiftCardActions,
                value = TimerDurations.ofSeconds(120),
                false
            )

        }
    }

}
