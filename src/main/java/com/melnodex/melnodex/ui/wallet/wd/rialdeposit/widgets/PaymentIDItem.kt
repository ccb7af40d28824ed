/*
 * Draws one payment-ID card as a column of label/value rows built by KeyValueRow, plus a continue
 * button for entries still waiting. The status row maps the status string's prefix to a localized
 * label. Each optional account field adds a row only when it is non-null. Copy icons pass their
 * row's value to onCopyItem. The continue button passes the entry's id to
 * onRegisterPersonalInfoForCreatePaymentId. A separate lambda draws an arrow icon.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.melnodex.models.UserJibit as PaymentId

val PaymentIDItemLambda: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_new_arrow
            ), contentDescription = null,
            tint = colorResource(id = R.color.icon_2)
        )
    }

/**
 * The label sits at the start and may be ellipsized. The inner row takes the remaining width
 * through weight(1f), and End arrangement pushes the optional copy icon and the value to the far
 * edge. Every row adds an 8dp spacer below itself.
 */
@Composable
fun KeyValueRow(
    key: String,
    value: String,
    withCopyButton: Boolean = true,
    onCopyItem: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = key,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.text_secondary)),
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (withCopyButton) {
                // Padding comes before clip and clickable, so the margin is not tappable and the
                // press ripple stays inside the 18dp circle. Tapping copies this row's value, not
                // its label.
                Icon(
                    painter = painterResource(id = R.drawable.ic_new_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_small))
                        .clip(CircleShape)
                        .size(18.dp)
                        .clickable { onCopyItem(value) },
                    tint = colorResource(R.color.icon_1),
                )
            }
            Text(
                text = value,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun PaymentIDItem(
    paymentId: PaymentId,
    onRegisterPersonalInfoForCreatePaymentId: (String) -> Unit,
    onCopyItem: (String) -> Unit,
) {
    // The first two paddings act as outer margins outside the rounded background, and the last one
    // insets the content inside it.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_small))
            .padding(horizontal = dimensionResource(R.dimen.margin_normal))
            .background(
                colorResource(R.color.color_paper_background),
                RoundedCornerShape(dimensionResource(R.dimen.radius_normal)),
            )
            .padding(dimensionResource(R.dimen.margin_normal)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Matching is by prefix, so a status such as "WAITING_X" counts as waiting. A null or
        // unmatched status still shows the row, with an empty value. The trailing empty lambda
        // fills onCopyItem, which is never triggered because the copy button is off.
        KeyValueRow(
            stringResource(R.string.label_status),
            withCopyButton = false,
            value = when {
                paymentId.status?.startsWith("WAITING") == true -> stringResource(R.string.label_jibit_status_waiting)
                paymentId.status?.startsWith("REJECTED") == true -> stringResource(R.string.label_jibit_status_reject)
                paymentId.status?.startsWith("VERIFIED") == true -> stringResource(R.string.label_jibit_status_confirmed)
                else -> ""
            },
        ) {}

        // A row appears whenever the field is non-null, so an empty string still gives a row with
        // a blank value.
        paymentId.destinationSheba?.let { sheba ->
            KeyValueRow(stringResource(R.string.label_destination_sheba), sheba, onCopyItem = onCopyItem)
        }

        paymentId.destinationAccount?.let { account ->
            KeyValueRow(
                stringResource(R.string.label_destination_account),
                account,
                onCopyItem = onCopyItem,
            )
        }

        paymentId.payId?.let { payId ->
            KeyValueRow(stringResource(R.string.label_pay_id), payId, onCopyItem = onCopyItem)
        }

        // The user's own sheba is shown without a copy icon, unlike the destination fields above.
        paymentId.userSheba?.let { userSheba ->
            KeyValueRow(
                stringResource(R.string.label_user_sheba),
                userSheba,
                withCopyButton = false,
            ) {}
        }

        // This uses the same "WAITING" prefix test as the status row, so the button appears
        // exactly when the status reads as waiting. A null status shows no button.
        paymentId.status?.let { status ->
            if (status.startsWith("WAITING")) {
                MelnodexButton(
                    text = stringResource(R.string.label_jibit_continue),
                    buttonType = ButtonTypeEnum.SIMPLE,
                    style = MaterialTheme.typography.body2.copy(color = colorResource(R.color.text_primary_color)),
                    onClick = {
                        onRegisterPersonalInfoForCreatePaymentId(paymentId.id)
                    },
                )
            }
        }
    }
}
