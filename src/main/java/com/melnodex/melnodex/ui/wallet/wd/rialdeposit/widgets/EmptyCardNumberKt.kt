/*
 * Shows the empty state for the card-number section: a light title, a secondary-coloured notice,
 * and a button to register the first card. The three children are emitted with no wrapping layout
 * of their own. They only stack as shown when the caller places this inside a vertical container.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

@Composable
fun EmptyCardNumber(addCardNumber: () -> Unit) {
    Text(
        text = stringResource(R.string.title_card_number),
        style = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.Light
        )
    )
    // The 6dp gap keeps the title close to its notice, and 8dp then separates the notice from the
    // button.
    Spacer(modifier = Modifier.height(6.dp))
    Text(
        text = stringResource(R.string.title_no_card_number_registered),
        style = MaterialTheme.typography.body1.copy(
            color = colorResource(R.color.text_secondary)
        )
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The button is full width, bordered and small. Its click goes straight to addCardNumber, so
    // the whole registration flow belongs to the caller. The plus icon has no content description
    // because the button text already says what it does.
    MelnodexButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.title_register_first_card_number),
        startIcon = {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        },
        buttonType = ButtonTypeEnum.BORDERED,
        buttonSize = ButtonSizeEnum.SMALL,
        onClick = addCardNumber
    )
}
