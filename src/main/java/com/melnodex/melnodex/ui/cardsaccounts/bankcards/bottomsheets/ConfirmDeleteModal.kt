/*
 * Shows the confirmation prompt for removing a bank card, with a centered message above a row of
 * No and Yes buttons. It emits its children without a container of its own, so they stack in
 * whatever layout the caller places it in. Each button only forwards its click to the matching
 * callback, and dismissing the sheet or deleting the card is left to the caller.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton

@Composable
fun ConfirmDeleteModal(onCancel: () -> Unit, onDelete: () -> Unit) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.message_confirmation_remove_bank_card),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )

    Spacer(modifier = Modifier.height(32.dp))
    Row {
        // Both buttons carry weight 1f, so they split the width left after the 10dp gap equally,
        // whatever the screen width.
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.no),
            buttonType = ButtonTypeEnum.BORDERED,
            onClick = { onCancel() }
        )
        Spacer(modifier = Modifier.width(10.dp))
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.yes),
            onClick = { onDelete() }
        )
    }
}
