/*
 * Draws the form for adding a withdraw address: currency and network drop-downs, address and tag
 * fields, and a register button. It holds no state of its own. The caller passes in the current
 * values, receives each change through a callback, and then recomposes the form with the new
 * values.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.bottomsheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.melnodex.models.NetworkShort

@Composable
fun AddWithdrawAddressModal(
    currencies: List<Currency>,
    networks: List<NetworkShort>,
    address: String,
    tag: String,
    selectedCurrency: Currency?,
    selectedNetwork: NetworkShort?,
    onCurrencySelected: (Currency) -> Unit,
    onNetworkSelected: (NetworkShort) -> Unit,
    onAddressChanged: (String) -> Unit,
    onTagChanged: (String) -> Unit,
    onAddWithdrawAddress: () -> Unit,
) {
    // Drop-down items carry only display text, so the chosen text is mapped back to its item by
    // name with first. The name must exist in the list, and if names repeat, the earliest match is
    // returned.
    MelnodexDropDown(list = currencies.map {
        // A currency without a name is shown with an empty label.
        DropDownItem(it.name ?: "", it.iconUrl)
    }, selectedText = selectedCurrency?.name.orEmpty(), onItemSelected = { text ->
        onCurrencySelected(currencies.first { it.name == text })
    }, descriptionText = stringResource(id = R.string.currency))
    Spacer(modifier = Modifier.height(12.dp))
    MelnodexDropDown(networks.map { DropDownItem(it.name) },
        selectedText = selectedNetwork?.name.orEmpty(),
        onItemSelected = { text ->
            onNetworkSelected(networks.first { it.name == text })
        },
        descriptionText = stringResource(R.string.title_network_type)
    )
    Spacer(modifier = Modifier.height(12.dp))
    MelnodexTextField(
        value = address, onValueChanged = onAddressChanged,
        descriptionText = stringResource(id = R.string.title_address)
    )
    Spacer(modifier = Modifier.height(12.dp))
    MelnodexTextField(value = tag, onValueChanged = onTagChanged, descriptionText = stringResource(id = R.string.title_tag))
    Spacer(modifier = Modifier.height(32.dp))
    // The button stays disabled until a currency and a network are chosen and the address is
    // non-empty; the tag may stay blank. For example, with a currency and network chosen but an
    // empty address, isDisabled is true.
    MelnodexButton(
        modifier = Modifier
            .fillMaxWidth(),
        text = stringResource(id = R.string.title_register_new_address),
        isDisabled = selectedCurrency == null || selectedNetwork == null || address.isEmpty(),
        onClick = { onAddWithdrawAddress() }
    )
}
