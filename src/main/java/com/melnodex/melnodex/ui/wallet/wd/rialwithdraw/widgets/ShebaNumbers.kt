/*
 * Draws the sheba-number part of the withdrawal form in one of two states. With no accounts, it
 * shows a label, a notice and a full-width add button. Otherwise it shows a header row with a
 * small add button above a dropdown of the user's IBANs. Both states send the add click to the
 * same caller callback. The caller holds the chosen number and receives each new pick through
 * onSelectShebaNumber.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bankcodes.BankCodeRegistry
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.BankCard
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/** No account to withdraw to yet: the add-account button. */
@Composable
fun EmptyShebaNumber(onShowAddBankCardModal: () -> Unit) {
    // Same light body1 label as the header in SelectShebaNumber, so both states start alike.
    Text(
        text = stringResource(R.string.title_sheba_number),
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Light)
    )
    Spacer(modifier = Modifier.height(6.dp))
    // Secondary-coloured notice that no account is registered yet.
    Text(
        text = stringResource(R.string.title_no_sheba_number_registered),
        style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.text_secondary))
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Full-width bordered button here, unlike the small plain one beside the header when accounts
    // exist.
    MelnodexButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.label_add_new_bank_card),
        startIcon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
        buttonType = ButtonTypeEnum.BORDERED,
        buttonSize = ButtonSizeEnum.SMALL,
        onClick = onShowAddBankCardModal
    )
}

/** The user's accounts by sheba number (the bank's icon from its code), one chosen; and the add-account button. */
@Composable
fun SelectShebaNumber(
    shebaNumbers: List<BankCard>,
    onShowAddBankCardModal: () -> Unit,
    onSelectShebaNumber: (String) -> Unit,
    selectedShebaNumber: String,
) {
    // Each card becomes one dropdown item. substring(2, 5) keeps the three characters after the
    // first two as the registry key, e.g. "IR123456…" gives "123". A null IBAN, one shorter than
    // five characters, or a code missing from the registry leaves the item without an icon.
    val list = shebaNumbers.map { card ->
        val bank = card.iban?.takeIf { it.length >= 5 }?.let { BankCodeRegistry.banksByShebaCode[it.substring(2, 5)] }
        // A null IBAN shows as an empty title.
        DropDownItem(title = card.iban.orEmpty(), iconRes = bank?.iconResId)
    }
    // SpaceBetween puts the label at the start and the add button at the end of the row.
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.title_sheba_number),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Light)
        )
        // Keeps at least 8dp between the label and the button when the label is long.
        Spacer(modifier = Modifier.width(8.dp))
        MelnodexButton(
            text = stringResource(id = R.string.label_add_new_bank_card),
            startIcon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
            buttonSize = ButtonSizeEnum.SMALL,
            buttonType = ButtonTypeEnum.SIMPLE,
            onClick = onShowAddBankCardModal
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // The dropdown shows selectedShebaNumber as given and only reports picks, so the caller must
    // pass the new value back in for the shown text to change.
    MelnodexDropDown(
        list = list,
        selectedText = selectedShebaNumber,
        onItemSelected = onSelectShebaNumber,
        descriptionText = stringResource(R.string.title_select_your_withdraw_account)
    )
}
