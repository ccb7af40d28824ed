/*
 * Shows one saved bank card as a rounded panel. It resolves the bank from the card number or sheba
 * number and maps the raw type and status ids to their enums. A header row holds the bank icon,
 * the title, a type badge and edit or delete buttons, and key/value rows below show the card
 * number, the sheba or user name, and the status. CustomIconButton and KeyValueRow are the shared
 * pieces that BankCardItem repeats.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.utils.StatusCards
import com.melnodex.melnodex.ui.cardsaccounts.utils.TypeStatusCards
import bankcodes.BankCodeRegistry
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.BankInfo

/**
 * The edit and delete callbacks take no arguments, so the caller must bind them to this card
 * beforehand.
 */
@Composable
fun BankCardItem(
    bankCard: BankCard,
    onDeleteBankCard: () -> Unit,
    onEditBankCard: () -> Unit
) {
    var bankInfo: BankInfo? = null
    // Resolve the bank from the card number prefix, or from the sheba code when the card number is empty
    try {
        // In the sheba branch, the lookup key is the three characters at indexes 2 to 4, and a
        // sheba shorter than 5 characters throws and is caught the same way.
        bankInfo =
            if (!bankCard.cardNumber.isNullOrEmpty())
                // A null card number takes the sheba branch below, as an empty one does.
                // A card number shorter than 6 characters
                // throws here and is caught below, so bankInfo stays null.
                BankCodeRegistry.banksByCardPrefix[bankCard.cardNumber?.substring(startIndex = 0, endIndex = 6)]
            else
                BankCodeRegistry.banksByShebaCode[bankCard.shebaNumber?.substring(startIndex = 2, endIndex = 5)]
    } catch (e: Exception) {
    }

    // A null type becomes 0 before matching, and any id that no entry claims falls back to
    // WITHDRAW. For example, an unknown id of 9 is shown and treated as a withdraw card.
    val typeCardStatus = when (bankCard.type ?: 0) {
        TypeStatusCards.WITHDRAW.id -> TypeStatusCards.WITHDRAW
        TypeStatusCards.DEPOSIT.id -> TypeStatusCards.DEPOSIT
        TypeStatusCards.BOTH.id -> TypeStatusCards.BOTH
        TypeStatusCards.VANDAR.id -> TypeStatusCards.VANDAR
        else -> TypeStatusCards.WITHDRAW
    }

    // Null or unrecognised status ids are shown as IN_PROGRESS, so this never shows an unknown
    // state.
    val currentStatus = when {
        bankCard.status == StatusCards.VERIFIED.id -> StatusCards.VERIFIED
        bankCard.status == StatusCards.IN_PROGRESS.id -> StatusCards.IN_PROGRESS
        bankCard.status == StatusCards.REJECTED.id -> StatusCards.REJECTED
        else -> StatusCards.IN_PROGRESS
    }

    // Modifier order matters: the first two paddings sit outside the background and act as margins
    // between cards, and the last one pads the content inside the rounded panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
            .padding(bottom = dimensionResource(R.dimen.margin_small))
            .background(
                color = colorResource(id = R.color.color_paper_background),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_normal))
            )
            .padding(dimensionResource(id = R.dimen.margin_normal))
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When no bank was resolved, the generic unknown-bank icon is used.
            Image(
                painter = painterResource(id = bankInfo?.iconResId ?: R.drawable.ic_unknown_bank),
                contentDescription = null, modifier = Modifier.size(28.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A title set by the user wins. Otherwise the resolved bank's name is used, and then
            // the unknown title.
            Text(
                text = bankCard.title ?: stringResource(id = bankInfo?.titleResId ?: R.string.title_unknown),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = typeCardStatus.resId),
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.gray_300),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
            )
            // The weighted spacer takes the leftover width and pushes the action buttons to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Edit is offered only for WITHDRAW and DEPOSIT cards.
            if (typeCardStatus != TypeStatusCards.VANDAR && typeCardStatus != TypeStatusCards.BOTH)
                CustomIconButton(iconId = R.drawable.ic_new_edit, onClick = { onEditBankCard() })
            // This gap stays even when one or both buttons are hidden.
            Spacer(modifier = Modifier.width(16.dp))
            // Delete is hidden only for VANDAR cards, so BOTH cards can be deleted but not edited.
            if (typeCardStatus != TypeStatusCards.VANDAR)
                CustomIconButton(iconId = R.drawable.ic_delete, onClick = { onDeleteBankCard() })
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Only a null card number gets the empty-field text, and an empty string is shown as
        // blank.
        KeyValueRow(keyText = stringResource(id = R.string.title_card_number),
            valueText = bankCard.cardNumber ?: stringResource(id = R.string.empty_field))
        // VANDAR cards keep their user name in the sheba field, so only the label changes here.
        KeyValueRow(
            keyText = if (typeCardStatus == TypeStatusCards.VANDAR)
                stringResource(id = R.string.title_vandar_user_name)
            else
                stringResource(id = R.string.title_sheba_number),
            valueText = bankCard.shebaNumber ?: stringResource(id = R.string.empty_field)
        )
        // The status uses the widget slot of KeyValueRow so that its colour and icon come from the
        // status enum.
        KeyValueRow(
            keyText = stringResource(id = R.string.label_status),
            valueWidget = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = currentStatus.cardStatusTitle),
                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold,
                            color = colorResource(id = currentStatus.textColor))
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(painter = painterResource(id = currentStatus.resId),
                        contentDescription = null, modifier = Modifier.size(16.dp))
                }
            }
        )
    }
}

/**
 * The button's touch area comes from a dimension resource, while the drawn icon stays at 24dp, and
 * it has no content description.
 */
@Composable
fun CustomIconButton(iconId: Int, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_icon_big))
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * When valueWidget is given it wins over valueText. When both are null, an empty text is drawn.
 * Each row adds its own 8dp gap above itself.
 */
@Composable
fun KeyValueRow(keyText: String, valueText: String? = null, valueWidget: @Composable (() -> Unit)? = null) {
    Spacer(modifier = Modifier.height(8.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = keyText,
            style = MaterialTheme.typography.body2.copy(
                color = colorResource(id = R.color.text_secondary),
            )
        )
        // The weighted spacer pushes the value to the right edge, away from the key.
        Spacer(modifier = Modifier.weight(1f))
        if (valueWidget != null) {
            valueWidget()
        } else {
            Text(
                text = valueText.orEmpty(),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}
