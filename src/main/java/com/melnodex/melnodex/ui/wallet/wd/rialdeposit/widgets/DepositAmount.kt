/*
 * Renders the deposit amount section: a title, a numeric text field, an optional notice when the
 * amount passes a limit, and four quick-add buttons in two rows. The caller owns the entered text.
 * It arrives as `amount`, and both the field and the buttons report new text through
 * onAmountChanged, so nothing on screen changes until the caller passes that text back in. The
 * limit, the button labels and the increments all depend on AppConfig.isTomanActive(), and every
 * rial value is ten times its toman counterpart.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import com.melnodex.melnodex.R
import config.AppConfig
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import androidx.compose.material.MaterialTheme
import java.math.BigDecimal

// Currency symbol shown next to the deposit amount, toman or rial depending on the app setting.
val DepositAmountLambda: @Composable () -> Unit = {
    Text(
        text = if (AppConfig.isTomanActive()) stringResource(id = R.string.toman_symbol) else stringResource(
            id = R.string.rial_symbol
        ),
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(
                    id = R.dimen.margin_normal
                )
            )
    )
}

/**
 * `amount` must be empty or text that BigDecimal can parse. Other text, such as a number with
 * grouping commas, makes the constructor throw NumberFormatException while composing.
 */
@Composable
fun DepositAmount(amount: String, onAmountChanged: (String) -> Unit) {
    // Working copy of the entered amount; the quick-add buttons add to it and report the result.
    var amountBigDecimal: BigDecimal = if (amount.isEmpty()) 0.toBigDecimal() else BigDecimal(amount)

    Text(
        text = stringResource(R.string.title_amount_rials),
        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Light),
    )
    Spacer(Modifier.height(16.dp))
    // Typed text goes to onAmountChanged unchanged, with no filtering here. The "0" placeholder is
    // shown only while the field is empty.
    MelnodexTextField(
        value = amount,
        onValueChanged = onAmountChanged,
        placeHolderText = "0",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        textDirection = TextDirection.Ltr,
    )
    Spacer(Modifier.height(16.dp))
    // An empty field skips the check, so no notice appears even though the working value is 0
    // then.
    if (amount.isNotEmpty()) {
        // Amounts above the limit show an info notice.
        val exceedsLimit = if (AppConfig.isTomanActive()) {
            // The comparison is strict. In toman mode "25000000" shows no notice and "25000001"
            // shows it.
            amountBigDecimal > 25000000.toBigDecimal()
        } else {
            // The rial limit is 250,000,000, ten times the toman one, so both modes switch at the
            // same real amount.
            amountBigDecimal > 250000000.toBigDecimal()
        }
        if (exceedsLimit) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(1.dp, colorResource(R.color.gray_300)), RoundedCornerShape(8.dp))
                    .padding(10.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_info_outline),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp).size(22.dp),
                    tint = colorResource(R.color.icon_2),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.msg_rial_deposit_info),
                    style = MaterialTheme.typography.h6,
                )
            }
            Spacer(Modifier.height(16.dp))
        }
    }
    Row(Modifier.fillMaxWidth()) {
        // Each click adds the button's increment to the working value and reports its toString.
        // For example, amount "250000" in toman mode becomes 350000 and "350000" is sent. The
        // labels are fixed strings kept in step with the increments by hand.
        AmountButton(
            amount = if (AppConfig.isTomanActive()) "+  100,000  IRT" else "+  1,000,000  IRR",
            modifier = Modifier.weight(0.5f),
            onClick = {
                amountBigDecimal += (if (AppConfig.isTomanActive()) 100000 else 1000000).toBigDecimal()
                onAmountChanged(amountBigDecimal.toString())
            },
        )
        Spacer(Modifier.width(16.dp))
        AmountButton(
            amount = if (AppConfig.isTomanActive()) "+  500,000  IRT" else "+  5,000,000  IRR",
            modifier = Modifier.weight(0.5f),
            onClick = {
                amountBigDecimal += (if (AppConfig.isTomanActive()) 500000 else 5000000).toBigDecimal()
                onAmountChanged(amountBigDecimal.toString())
            },
        )
    }
    Spacer(Modifier.height(10.dp))
    Row(Modifier.fillMaxWidth()) {
        AmountButton(
            amount = if (AppConfig.isTomanActive()) "+  1,000,000  IRT" else "+  10,000,000  IRR",
            modifier = Modifier.weight(0.5f),
            onClick = {
                amountBigDecimal += (if (AppConfig.isTomanActive()) 1000000 else 10000000).toBigDecimal()
                onAmountChanged(amountBigDecimal.toString())
            },
        )
        Spacer(Modifier.width(16.dp))
        AmountButton(
            amount = if (AppConfig.isTomanActive()) "+  5,000,000  IRT" else "+  50,000,000  IRR",
            modifier = Modifier.weight(0.5f),
            onClick = {
                amountBigDecimal += (if (AppConfig.isTomanActive()) 5000000 else 50000000).toBigDecimal()
                onAmountChanged(amountBigDecimal.toString())
            },
        )
    }
}

/**
 * Clickable comes after the padding, so the 16dp side padding is drawn with the background but
 * lies outside the tap area.
 */
@Composable
private fun AmountButton(amount: String, modifier: Modifier, onClick: () -> Unit) {
    Text(
        text = amount,
        modifier = modifier
            .background(
                colorResource(R.color.color_paper_background),
                RoundedCornerShape(dimensionResource(R.dimen.radius_normal))
            )
            .padding(horizontal = 16.dp)
            .clickable { onClick() },
        style = MaterialTheme.typography.h6.copy(
            textAlign = TextAlign.Center,
            textDirection = TextDirection.Ltr,
        ),
    )
}
