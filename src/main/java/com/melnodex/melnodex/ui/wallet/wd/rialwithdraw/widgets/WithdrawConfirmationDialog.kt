/*
 * Shows a modal confirmation for a withdrawal: the destination sheba, the requested amount, the
 * fee and the net amount after the fee, followed by a warning notice. The amount arrives as a
 * string and is parsed with BigDecimal, so a non-numeric string throws while composing. The
 * confirm and cancel buttons pass straight through to the caller's callbacks. KeyValueRow lays out
 * each label and value pair and adds its own gap below it.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import config.AppConfig
import formatting.formatNumber
import java.math.BigDecimal

@Composable
fun WithdrawConfirmationDialog(
    sheba: String,
    amount: String,
    withdrawFee: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    val title = stringResource(R.string.title_withdrawal_confirmation)
    // The arguments are positional: title, body lambda, button lambda, and a trailing lambda that
    // calls onCancel just as the cancel button does.
    MelnodexModalDialog(
        title,
        {
            Spacer(modifier = Modifier.height(16.dp))
            // The sheba is shown exactly as given, with no formatting, unlike the money rows
            // below.
            KeyValueRow(stringResource(R.string.label_destination_sheba), sheba)
            // All three money rows take their unit from AppConfig.isTomanActive(), so amount and
            // withdrawFee must already be in that same unit.
            KeyValueRow(
                stringResource(R.string.label_withdrawal_amount),
                "${formatNumber(BigDecimal(amount))} ${stringResource(if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_type)}"
            )
            // BigDecimal(Int) converts the fee exactly, and the next row subtracts it in
            // BigDecimal. For example, amount "250000" with fee 5000 shows 245000.
            KeyValueRow(
                stringResource(R.string.label_withdrawal_fee),
                "${formatNumber(BigDecimal(withdrawFee))} ${stringResource(if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_type)}"
            )
            // Net amount the user receives after the fee is deducted
            KeyValueRow(
                stringResource(R.string.label_net_receipt),
                "${formatNumber(BigDecimal(amount).subtract(BigDecimal(withdrawFee)))} ${stringResource(if (!AppConfig.isTomanActive()) R.string.rial_type else R.string.toman_symbol)}"
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Top alignment keeps the marker beside the first line when the notice wraps onto
            // several lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The Box's 6dp and the Canvas's 4dp top padding push the marker down. The padding
                // leaves the 12dp canvas only 8dp tall, and drawCircle's default radius is half
                // the smaller side, so the dot is 8dp across.
                Box(modifier = Modifier.padding(top = 6.dp)) {
                    // Warning marker in front of the notice
                    Canvas(
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 4.dp)
                    ) {
                        // The colour is a fixed literal, not a theme value, so it does not follow
                        // the theme.
                        drawCircle(color = Color(0xFFFCD535))
                    }
                }
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(R.string.message_not_possible_to_cancel_withdrawal),
                    style = MaterialTheme.typography.body1
                )
            }
        },
        {
            // Confirm uses the default button type while cancel is BORDERED, so the two actions
            // look different.
            val confirmText = stringResource(R.string.title_confirmation)
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = confirmText,
                onClick = onConfirm
            )
            Spacer(modifier = Modifier.height(8.dp))
            val cancelText = stringResource(R.string.title_cancel_withdrawal)
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = cancelText,
                buttonType = ButtonTypeEnum.BORDERED,
                onClick = onCancel
            )
        },
        { onCancel() }
    )
}

/**
 * The label takes its natural width first. The value then gets the remaining space through weight
 * and is right-aligned, so a long value wraps on its own side. The final Spacer sits outside the
 * Row, which adds 20dp to the caller's column after every pair.
 */
@Composable
fun KeyValueRow(key: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = key,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2.copy(color = colorResource(R.color.text_secondary))
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
    }
    Spacer(modifier = Modifier.height(20.dp))
}
