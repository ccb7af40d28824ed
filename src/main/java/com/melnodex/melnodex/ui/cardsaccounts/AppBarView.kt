/*
 * Draws the top bar of the cards and accounts screen as a 48dp row: a close icon on the left, a
 * bold centred title, and a help icon on the right. It keeps no state. Each button only forwards
 * its tap to the lambda the caller passes in, so the caller decides what navigation and the help
 * modal do.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

/**
 * Both callbacks run on the main thread from Compose click handling and take no arguments.
 */
@Composable
fun AppBar(
    onNavigationClicked: () -> Unit,
    onShowHelpModal: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(colorResource(R.color.toolbar_color)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { onNavigationClicked() },
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small))
        ) {
            Icon(
                painter = painterResource(id = R.drawable.order_ic_close),
                contentDescription = "بازگشت",
                tint = colorResource(R.color.text_primary)
            )
        }
        // With weight(1f, fill = true), the title takes all width left over after the two icon
        // buttons. The buttons have equal padding, so the centred text lands at the middle of the
        // bar.
        Text(
            text = stringResource(R.string.title_cards_and_accounts),
            modifier = Modifier.weight(1f, true),
            style = MaterialTheme.typography.subtitle1.copy(
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
        IconButton(
            onClick = { onShowHelpModal() },
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small))
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_help_outline),
                contentDescription = null,
                tint = colorResource(R.color.text_primary)
            )
        }
    }
}
