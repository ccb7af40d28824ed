/*
 * Shows a bold payment-method heading above a tab switcher whose tabs are the network names
 * followed by one payment-ID tab. The caller owns the selection: selectedMethod is passed in as
 * the chosen tab index, and taps are reported through onSelectedMethod.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R

import com.melnodex.melnodex.models.Network
import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher

@Composable
public fun PaymentMethods(
    networks: List<Network>,
    selectedMethod: Int,
    onSelectedMethod: (Int) -> Unit,
) {
    // Labels keep the order of networks, so tab index i matches networks[i]; map is used only for
    // its side effect of adding each name.
    val arrayList = ArrayList<String>()
    networks.map { arrayList.add(it.name) }
    // The payment-ID method always comes after the network tabs
    arrayList.add(stringResource(R.string.title_pay_id))
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_normal))
            .padding(top = dimensionResource(R.dimen.margin_normal))
    ) {
        Text(
            text = stringResource(R.string.title_payment_method),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
        )
        // The tapped index is passed straight to the caller. With two networks, index 2 is the
        // payment-ID tab.
        MelnodexTabSwitcher(arrayList, selectedMethod, onSelect = onSelectedMethod)
    }
}
