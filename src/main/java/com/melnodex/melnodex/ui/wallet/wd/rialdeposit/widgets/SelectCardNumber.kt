/*
 * Builds the card-selection section: a header with a register-new-card button, a prompt, and a
 * dropdown of the user's cards. Each BankCard becomes a DropDownItem titled with its card number,
 * and its icon comes from a bank lookup in BankCodeRegistry. The current selection is shown
 * through selectedCardNumber, and a new choice is reported through onSelectCardNumber.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import bankcodes.BankCodeRegistry
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.melnodex.models.BankCard
import kotlin.Unit

val SelectCardNumberLambda: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_add
            ), contentDescription = null,
            tint = colorResource(id = R.color.icon_2)
        )
    }

@Composable
fun SelectCardNumber(
    bankCards: List<BankCard>,
    addCardNumber: () -> Unit,
    onSelectCardNumber: (String) -> Unit,
    selectedCardNumber: String
) {
    val list = bankCards.map { card ->
        // Look the bank up by the card prefix, or by the IBAN bank code when there is no card number
        val bankInfo = try {
            if (card.cardNumber != "") {
                // The key is the first six characters of the card number. A non-empty number
                // shorter than six characters throws, which the catch below turns into no icon.
                BankCodeRegistry.getBankMap()[card.cardNumber?.substring(0, 6)]
            } else {
                // Cards with an empty card number fall back to the three IBAN characters at
                // indices 2 to 4 as the lookup key.
                BankCodeRegistry.banksByShebaCode[card.iban?.substring(2, 5)]
            }
        } catch (e: Exception) {
            // Any lookup failure, such as a too-short string, leaves the item without an icon
            // instead of breaking the whole list.
            null
        }
        // toString turns a null card number into the text "null", and an IBAN-only card gets an
        // empty title.
        DropDownItem(title = card.cardNumber.toString(), iconRes = bankInfo?.iconResId)
    }
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.title_card_number),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Light)
        )
        Spacer(modifier = Modifier.width(8.dp))
        MelnodexButton(
            text = stringResource(id = R.string.title_register_new_card_number),
            startIcon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
            buttonSize = ButtonSizeEnum.SMALL,
            buttonType = ButtonTypeEnum.SIMPLE,
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.text_primary_color)),
            onClick = addCardNumber
        )
    }
    Spacer(modifier = Modifier.width(12.dp))
    Text(
        text = stringResource(R.string.title_select_your_deposit_card),
        style = MaterialTheme.typography.body2
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The dropdown shows selectedCardNumber as its current text, whether or not it matches an
    // entry in the list.
    MelnodexDropDown(
        list = list,
        selectedText = selectedCardNumber,
        onItemSelected = onSelectCardNumber
    )
}
