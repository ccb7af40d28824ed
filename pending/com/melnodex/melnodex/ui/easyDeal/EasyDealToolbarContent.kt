/*
 * Draws the easy-deal toolbar as one horizontal row and connects each icon to a small callback
 * object built from the shared actions. The back, history and help icons call onBack, onHistory
 * and the HELP dialog in turn. Each callback is remembered with actions as its key, so
 * recomposition reuses the same handler until a different actions instance arrives.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnodex.melnodex.R

import ho.EasyDealActions

// Toolbar row: back, title, transactions and help icons.
@Composable
internal fun EasyDealToolbarContent(actions: EasyDealActions) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This one size sets both the back icon's size and the gap between the history and help
        // icons.
        val itemSize = 20.dp
        // Back icon; the remembered EasyDealToolbarBack calls actions.onBack when tapped.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = remember(actions) { EasyDealToolbarBack(actions) })
                .size(itemSize),
            tint = colorResource(R.color.text_secondary)
        )
        Spacer(Modifier.width(10.dp))
        // The title takes all the width left after the icons and spacers, which pushes the history
        // and help icons to the right end of the row.
        Text(
            text = stringResource(R.string.easyDeal),
            modifier = Modifier.weight(1f, fill = true),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
        // History icon takes its size from a dimension resource rather than from itemSize; a tap
        // calls actions.onHistory.
        Icon(
            painter = painterResource(R.drawable.ic_new_transactions),
            contentDescription = null,
            tint = colorResource(R.color.text_secondary),
            modifier = Modifier
                .clickable(onClick = remember(actions) { EasyDealToolbarHistory(actions) })
                .size(dimensionResource(R.dimen.size_icon_normal))
        )
        Spacer(Modifier.width(itemSize))
        // Help icon has no size modifier, so it keeps Icon's own default sizing; a tap shows the
        // HELP dialog.
        Icon(
            painter = painterResource(R.drawable.ic_info_outline),
            contentDescription = null,
            tint = colorResource(R.color.text_secondary),
            modifier = Modifier.clickable(onClick = remember(actions) { EasyDealToolbarHelp(actions) })
        )
    }
}
