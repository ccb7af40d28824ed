/*
 * Shows a heading and a tab bar of withdrawal network names, and reports each network the user
 * taps. Selection lives in local remembered state, and the callback gets the Network at the tapped
 * index.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.melnodex.melnodex.models.Network
import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher

@Composable
fun WithdrawNetworks(withdrawNetworks: List<Network>, onSelectNetwork: (Network) -> Unit) {
    // Labels keep list order, so the tab index from the bar maps straight back to the same
    // Network. Two networks with the same name still resolve by position.
    val networkLabels = withdrawNetworks.mapTo(ArrayList()) { it.name }
    val currentNetworkTitle = stringResource(R.string.label_current_withdraw_network)
    Text(
        text = currentNetworkTitle,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The bar starts on tab 0, but onSelectNetwork fires only on a tap, so the caller is never
    // told about the first network. Because remember has no key, the index survives changes to the
    // list.
    var selected by remember { mutableStateOf(0) }
    MelnodexTabSwitcher(networkLabels, selected) { index ->
        selected = index
        // Local state is set before the callback, so the highlight moves whatever the caller does.
        onSelectNetwork(withdrawNetworks[index])
    }
    Spacer(modifier = Modifier.height(16.dp))
}
