/*
 * Collects a new card number or sheba number and hands it back through onEdit. The mode comes from
 * bankCardType: the value 2 selects the card-number title, placeholder and a 16-character limit,
 * and any other value selects the withdraw title, sheba placeholder and a 24-character limit. The
 * typed text lives in local state, and the button reads its length to decide whether it can be
 * pressed.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField

@Composable
fun EditBankCardModal(bankCardType: Int, onEdit: (String) -> Unit) {
    // Starts empty each time the modal enters composition and survives recompositions only, so a
    // reopened sheet never shows the previous input.
    val cardNumber = remember { mutableStateOf("") }

    Text(
        text = stringResource(id = if (bankCardType == 2) R.string.label_add_deposit_card else R.string.label_add_withdraw_card),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )

    Spacer(modifier = Modifier.height(32.dp))

    // The maxLength given here matches the threshold the button checks, so for type 2 a
    // 15-character entry keeps the button disabled and 16 enables it. For type 1 the same happens
    // at 23 and 24.
    MelnodexTextField(
        value = cardNumber.value,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        maxLength = if (bankCardType == 2) 16 else 24,
        placeHolderText = stringResource(id = if (bankCardType == 2) R.string.title_card_number else R.string.title_sheba_number),
        onValueChanged = { cardNumber.value = it },
    )

    Spacer(modifier = Modifier.height(32.dp))

    // Disabled until the card number (16 digits) or sheba number (24 digits) is complete
    MelnodexButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.label_edit_card),
        isDisabled = if (bankCardType == 2) cardNumber.value.length < 16 else cardNumber.value.length < 24,
        onClick = { onEdit(cardNumber.value) }
    )
}
