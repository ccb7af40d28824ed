/*
 * Builds the withdrawal-amount section of the rial withdraw screen with Compose: a bold caption, a
 * currency text field and, once a network is selected, rows for available balance, fee and minimum
 * withdrawal. The field is controlled: the caller owns the amount text and gets every edit through
 * onAmountChanged. The max icon sends available.toString() through that same callback. KeyValueRow
 * turns each BigDecimal into text with formatWithSymbol, using the currency symbol chosen from
 * AppConfig.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexCurrencyTextField
import config.AppConfig
import formatting.formatWithSymbol
import com.melnodex.melnodex.models.Network as WithdrawNetwork
import java.math.BigDecimal

/**
 * Puts the label and its formatted value in one row with an 8dp gap. Neither text has a weight, so
 * the value sits just after the title instead of being pushed to the far edge.
 */
@Composable
fun KeyValueRow(title: String, value: BigDecimal, symbol: String) {
    Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
                text = title,
                style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The symbol is upper-cased here, so callers can pass it in any case and the rows still
        // look the same.
        Text(
                text = value.formatWithSymbol(symbol.uppercase(), 0),
                style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Has no Column or other container of its own, so the caption, field, spacers and rows are laid
 * out by whatever layout the caller wraps this in.
 */
@Composable
fun WithdrawAmount(
    amount: String,
    onAmountChanged: (String) -> Unit,
    selectedNetwork: WithdrawNetwork?,
    available: BigDecimal
) {
    Text(
            text = stringResource(R.string.label_withdrawal_amount),
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The amount stays a String, both typed and filled from the max icon, so the caller has to
    // parse it before using it as a number.
    MelnodexCurrencyTextField(
            value = amount,
            onValueChanged = onAmountChanged,
            placeHolderText = "0",
            trailingIcon = {
                // Tapping the icon fills in the whole available balance
                Icon(
                        painter = painterResource(R.drawable.ic_max),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_normal))
                            .clip(CircleShape)
                            .size(32.dp)
                            .clickable { onAmountChanged(available.toString()) }
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The available, fee and minimum rows appear only once a network is chosen, because each
    // amount is labelled with the rial (or toman) symbol.
    val symbol = stringResource(if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_type)
    // Inside this block it is the selected network, which supplies the fee and minimum values.
    selectedNetwork?.let {
        KeyValueRow(
                title = stringResource(R.string.label_available),
                value = available,
                symbol = symbol
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The fee goes through its string form, so BigDecimal takes the decimal text the fee
        // prints as, whatever numeric type it has.
        KeyValueRow(
                title = stringResource(R.string.label_withdrawal_fee),
                value = BigDecimal(it.fee.toString()),
                symbol = symbol
        )

        Spacer(modifier = Modifier.height(8.dp))

        // minWithdraw is passed as it is, since it is already a BigDecimal.
        KeyValueRow(
                title = stringResource(R.string.label_min_withdrawal),
                value = it.minWithdraw,
                symbol = symbol
        )
    }
}
