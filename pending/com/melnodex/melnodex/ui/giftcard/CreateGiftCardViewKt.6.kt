@file:JvmName("CreateGiftCardViewKt")

package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melnodex.melnodex.R
import lr.textSizeResource
import po.GiftCardActions
import qm.GiftCardTemplate

@Composable
fun GiftCardsDesignList(selectedDesign: MutableState<Any?>, designs: List<GiftCardTemplate>) {
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        Text(
            text = stringResource(R.string.title_choose_your_card_design),
            fontSize = textSizeResource(R.dimen.textSize_medium),
            fontWeight = FontWeight.Normal
        )
        for (template in designs) {
            // The selected design is outlined with the primary color.
            val borderColor = if (selectedDesign.value == template.id) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
            Card(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_normal))
                    .align(Alignment.CenterHorizontally)
                    .border(
                        dimensionResource(R.dimen.margin_very_tiny),
                        borderColor,
                        RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius_small))
                    )
                    .width(dimensionResource(R.dimen.size_img_320))
                    .height(dimensionResource(R.dimen.size_img_200)),
                shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius_small))
            ) {
                // The Box fills the card so the whole card is the tap target. Writing the id to
                // the shared state recomposes the list and moves the outline to this card.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { selectedDesign.value = template.id }
                )
            }
        }
    }
}

/**
 * titleRes must be a string resource id. The copy icon is shown only when showCopy is true, and it
 * copies value, not the title.
 */
@Composable
fun ItemCreateCardSuccessDialog(
    titleRes: Int,
    value: String,
    showCopy: Boolean,
    actions: GiftCardActions
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.margin_normal)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(R.color.gray1),
            fontSize = textSizeResource(R.dimen.textSize_medium)
        )
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showCopy) {
                // stringResource is a composable call and cannot run inside the click lambda, so
                // the label is resolved here and captured for copyText.
                val trackCodeTitle = stringResource(R.string.title_track_code)
                Image(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_large_50),
                            end = dimensionResource(R.dimen.margin_small)
                        )
                        .clickable { actions.copyText(trackCodeTitle, value) }
                )
            }
            Text(
                text = value,
                fontSize = textSizeResource(R.dimen.textSize_medium),
                textAlign = TextAlign.End
            )
        }
    }
}
