/*
 * Renders one withdraw address as a rounded card. A header row shows the currency icon and name,
 * followed by favorite, delete and copy buttons, and a second row shows the address aligned to the
 * end. The card holds no state of its own; each button only forwards its click to a callback
 * supplied by the caller. CustomIconButton gives the three actions a shared look and spacing.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl

import com.melnodex.melnodex.models.WithdrawAddress

/**
 * Draws an action icon at 24dp inside a touch target sized by size_icon_big, with no content
 * description.
 */
@Composable
fun CustomIconButton(
    @DrawableRes iconId: Int,
    onClick: () -> Unit
) {
    // The gap is emitted before the button as a sibling in the caller's layout, so each call also
    // spaces itself from whatever sits to its left.
    Spacer(modifier = Modifier.width(12.dp))
    IconButton(
        onClick = { onClick.invoke() },
        modifier = Modifier.size(
            dimensionResource(id = R.dimen.size_icon_big)
        )
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * The callbacks take no arguments, so the caller must bind each one to this particular address.
 */
@Composable
fun WithdrawAddressItem(
    withdrawAddress: WithdrawAddress,
    onShowDeleteWithdrawAddressModal: () -> Unit,
    onToggleAddingFavAddress: () -> Unit,
    onCopyAddress: () -> Unit
) {
    // Modifier order matters here: the horizontal and bottom padding come before background, so
    // they act as an outer margin between cards. The last padding, after background, is the inner
    // spacing inside the rounded shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
            .padding(bottom = dimensionResource(id = R.dimen.margin_small))
            .background(
                color = colorResource(id = R.color.color_paper_background),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_normal))
            )
            .padding(dimensionResource(id = R.dimen.margin_normal))
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            SetImageByUrl(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clip(CircleShape),
                size = 24,
                url = withdrawAddress.currency?.iconUrl
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = withdrawAddress.currency?.name.orEmpty(),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Light),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // This weighted spacer takes all leftover width, pushing the three buttons to the
            // row's end. The currency name stays on one line with an ellipsis.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // The icon follows isFavorite from the passed model. Tapping only calls the callback,
            // so the star changes only when the caller recomposes with an updated WithdrawAddress.
            val resId = if (withdrawAddress.isFavorite) {
                R.drawable.star_on
            } else {
                R.drawable.ic_fav_star
            }
            CustomIconButton(
                iconId = resId,
                onClick = onToggleAddingFavAddress
            )

            CustomIconButton(
                iconId = R.drawable.ic_delete,
                onClick = onShowDeleteWithdrawAddressModal
            )

            CustomIconButton(
                iconId = R.drawable.ic_copy_material,
                onClick = onCopyAddress
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                text = stringResource(id = R.string.label_address),
                style = MaterialTheme.typography.caption,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The weight gives the address all width left after the label and spacer. With no
            // maxLines set, a long address wraps onto further lines, aligned to the end.
            Text(
                text = withdrawAddress.address,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End
            )
        }
    }
}
