/*
 * Builds the body of a bottom sheet where the user picks one of their bank cards and asks to
 * create a payment ID for it. The composable holds no state of its own: the caller passes the card
 * list and the selected card number, and every choice goes back out through callbacks. A header
 * offers registering a new card. The middle shows either a warning when there are no cards or a
 * dropdown of card numbers, and the footer holds cancel and create buttons.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.melnodex.models.BankCard

/**
 * Emits several top-level children without its own container, so how they stack depends on the
 * layout the caller places this composable in.
 */
@Composable
internal fun AddPaymentIdModal(
    bankCards: List<BankCard>,
    onDismiss: () -> Unit,
    onCreatePayID: () -> Unit,
    onAddCardNumber: () -> Unit,
    onSelectCardNumber: (String) -> Unit,
    selectedCardNumber: String
) {
    // Each card becomes one dropdown entry labelled with its card number as text; entries keep the
    // order of bankCards, and duplicate numbers stay as separate entries.
    val items = bankCards.map {
        DropDownItem(it.cardNumber.toString())
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.title_card_number),
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
        )

        Spacer(Modifier.width(8.dp))

        MelnodexButton(
            text = stringResource(R.string.title_register_new_card_number),
            onClick = onAddCardNumber,
            buttonType = ButtonTypeEnum.SIMPLE,
            buttonSize = ButtonSizeEnum.SMALL,
            style = MaterialTheme.typography.body2.copy(color = colorResource(R.color.text_primary_color)),
            startIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                    tint = colorResource(R.color.icon_2)
                )
            }
        )
    }

    Spacer(Modifier.height(16.dp))

    // With no cards, the dropdown is replaced by an error-tinted notice, leaving the register
    // button above as the way forward; selectedCardNumber normally stays empty here, which keeps
    // the create button disabled.
    if (bankCards.isEmpty()) {
        Row(
            modifier = Modifier
                .background(
                    colorResource(R.color.color_paper_background),
                    RoundedCornerShape(dimensionResource(R.dimen.radius_normal))
                )
                .padding(dimensionResource(R.dimen.margin_normal)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info_outline),
                contentDescription = null,
                tint = colorResource(R.color.error)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                stringResource(R.string.msg_add_card_for_jibit),
                style = MaterialTheme.typography.body2.copy(color = colorResource(R.color.error))
            )
        }
    } else {
        // The chosen string is passed straight to onSelectCardNumber, while the displayed text
        // comes only from selectedCardNumber, so the selection appears only once the caller feeds
        // it back in.
        MelnodexDropDown(
            list = items,
            selectedText = selectedCardNumber,
            onItemSelected = onSelectCardNumber
        )
    }

    Spacer(Modifier.height(32.dp))

    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        // Both buttons carry weight 1f, so they split the row width left after the 10dp spacer
        // evenly.
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.cancel),
            onClick = { onDismiss() },
            buttonType = ButtonTypeEnum.BORDERED
        )
        Spacer(Modifier.width(10.dp))
        // Enabled for any non-empty selectedCardNumber; onCreatePayID runs first and onDismiss
        // second, in that order, on each click.
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.title_add_jibit_id),
            isDisabled = selectedCardNumber.isEmpty(),
            // Creating the ID also closes the sheet
            onClick = {
                onCreatePayID()
                onDismiss()
            }
        )
    }
}
