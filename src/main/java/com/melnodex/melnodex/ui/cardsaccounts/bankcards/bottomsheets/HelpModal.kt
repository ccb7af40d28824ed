/*
 * Shows the bullet-point help text for the bank cards screen, choosing the notes by the selected
 * tab. Index 0 gets the three bank card notes, and any other index gets the two withdraw address
 * notes. Each note goes through Note, which draws a filled circle as the bullet beside the text
 * and applies its own theme.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets

import androidx.compose.foundation.Canvas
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryColor

@Composable
fun HelpModal(tabIndex: Int) {
    // This gap is emitted before either set of notes, so both tabs start at the same offset.
    Spacer(modifier = Modifier.height(10.dp))
    if (tabIndex == 0) HelpBankCardsModal()
    else HelpAddressesModal()
}

@Composable
fun HelpBankCardsModal() {
    Note(title = stringResource(id = R.string.bank_card_note_1))

    Note(title = stringResource(id = R.string.bank_card_note_2))

    Note(title = stringResource(id = R.string.bank_card_note_3))
}

@Composable
fun HelpAddressesModal() {
    Note(title = stringResource(id = R.string.withdraw_address_note_1))

    Note(title = stringResource(id = R.string.withdraw_address_note_2))
}

/**
 * The row is wrapped in MelnodexTheme, so the MaterialTheme typography and colors read below come
 * from that theme, not the caller's.
 */
@Composable
fun Note(title: String) {
    MelnodexTheme {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The 10dp top padding pushes the 8dp bullet down so it lines up with the first line
            // of the text rather than sitting at the row's top edge, and a title that wraps keeps
            // the bullet beside its first line only. Its color is hard-coded, so it does not
            // follow the theme.
            Canvas(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(8.dp),
                onDraw = { drawCircle(color = Color(0xFFFCD535)) }
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The text is placed after the bullet and the 8dp spacer and wraps within the width
            // that remains.
            Text(
                text = title,
                style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.getSecondaryColor()
                )
            )
        }
    }
}
