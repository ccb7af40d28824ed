/*
 * Shows a centred question about deleting an address, with No and Yes buttons side by side, and
 * passes each tap straight to the caller's callback. It has no root layout, so the text, spacer
 * and row are arranged by whatever container the caller places it in.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.bottomsheets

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
fun ConfirmDeleteWithdrawAddressModal(onCancel: () -> Unit, onDelete: () -> Unit) {
    Text(
        text = stringResource(id = R.string.delete_fav_address),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
    Spacer(modifier = Modifier.height(32.dp))
    // Both buttons take weight 1f, so they split the row width left after the 10 dp spacer
    // equally; No is bordered and Yes uses the default button style.
    Row {
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.no),
            buttonType = ButtonTypeEnum.BORDERED, onClick = { onCancel() }
        )
        Spacer(modifier = Modifier.width(10.dp))
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.yes),
            onClick = { onDelete() }
        )
    }
}
