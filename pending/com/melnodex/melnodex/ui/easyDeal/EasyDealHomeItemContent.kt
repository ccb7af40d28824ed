/*
 * Lays out one easy-deal form inside the caller's column: a buy/sell switch, a caption with a max
 * icon, two amount rows, an equivalent line and a submit button. Apart from the caption and icon,
 * each part is drawn by composables on EasyDealFragment, so this class only sets their order,
 * spacing and alignment. state.isBuy picks both the caption text and the order of the amount rows,
 * and user events leave through actions. Content must run in a composable context, and columnScope
 * must belong to the column that hosts it.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import easydeal.EasyDealActions
import easydeal.EasyDealState

internal class EasyDealHomeItemContent(
    private val state: EasyDealState,
    private val fragment: EasyDealFragment,
    private val actions: EasyDealActions,
    private val columnScope: ColumnScope
) {

    @Composable
    fun Content() {
        // The full-width Box lets the switch be pinned to the start edge with Box's align
        // modifier.
        Box(modifier = Modifier.fillMaxWidth()) {
            fragment.BuyAndSell(state, actions, Modifier.align(Alignment.CenterStart))
        }
        Spacer(modifier = Modifier.height(25.dp))
        // Filling the width lets CenterStart and CenterEnd push the caption and the max icon to
        // opposite edges.
        Box(modifier = Modifier.fillMaxWidth(1f)) {
            Text(
                text = stringResource(if (state.isBuy) R.string.iBuy else R.string.iSell),
                modifier = Modifier.align(Alignment.CenterStart),
                color = colorResource(R.color.text_secondary),
                fontSize = 10.sp
            )
            Image(
                painter = painterResource(R.drawable.ic_new_max),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { actions.onMaxClick() }
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // When selling, the other pair comes first and rial second. When buying the order flips,
        // so isBuy=true renders RialAndOtherPair.
        if (!state.isBuy) {
            fragment.OtherPairAndRial(actions, state)
        } else {
            fragment.RialAndOtherPair(actions, state)
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The other pair comes from the fragment's stateOtherPair value, not from state.
        fragment.Equivalent(state, actions, fragment.stateOtherPair.value)
        Spacer(modifier = Modifier.height(30.dp))
        fragment.BuyAndSellButton(
            state,
            actions,
            with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
        )
    }
}
