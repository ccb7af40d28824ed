@file:JvmName("CreateGiftCardViewKt")

package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R
import model.GiftCardStep
import resources.textSizeResource

/**
 * Composable to represent a selectable security type item
 *
 * @param type The security type of this item.
 * @param resIdTitle Resource ID for the title string.
 * @param resIdContent Resource ID for the content/description string.
 * @param currentSelect The currently selected security type.
 */
@Composable
fun GiftCardSecurityPhoneItem(
    type: GiftCardSecurityType,
    resIdTitle: Int,
    resIdContent: Int,
    currentSelect: MutableState<GiftCardSecurityType>,
    phoneNumIssueCard: MutableState<String?>,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    // Clicking anywhere on the card selects this type. Selection is compared by id rather than by
    // object equality.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(currentSelect, type) { { currentSelect.value = type } }),
        border = BorderStroke(
            dimensionResource(R.dimen.margin_tiny),
            if (currentSelect.value.id == type.id) colorResource(R.color.color_primary) else Color.White
        ),
        elevation = dimensionResource(R.dimen.elevation_small)
    ) {
        Column(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.margin_normal)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(resIdTitle),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_normal),
                    top = dimensionResource(R.dimen.margin_normal),
                    end = dimensionResource(R.dimen.margin_normal)
                ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(resIdContent),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_normal),
                    top = dimensionResource(R.dimen.margin_tiny),
                    end = dimensionResource(R.dimen.margin_normal),
                    bottom = dimensionResource(R.dimen.margin_normal)
                ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                textAlign = TextAlign.Justify
            )
            // A null number is shown as an empty field. Input is stored unfiltered, and nothing
            // here limits its length.
            OutlinedTextField(
                value = phoneNumIssueCard.value ?: "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                modifier = Modifier
                    .focusRequester(focusRequester)
                    // Focusing the field selects this security type
                    .onFocusChanged(remember(currentSelect, type) {
                        { if (it.isFocused) currentSelect.value = type }
                    }),
                textStyle = TextStyle.Default.copy(
                    fontSize = textSizeResource(R.dimen.textSize_small),
                    textDirection = TextDirection.Ltr
                ),
                onValueChange = remember(phoneNumIssueCard, 11) { { phoneNumIssueCard.value = it } },
                label = { Text(text = stringResource(R.string.phone_number)) },
                maxLines = 1
            )
        }
    }
}

/**
 * Composable to display the gift card step statuses using a row of items
 *
 * @param statusStepViewList List of [GiftCardStep] to display
 * @param currentStatus The current active step status
 */
@Composable
fun GiftCardStepView(statusStepViewList: List<GiftCardStep>, currentStatus: Int) {
    // Steps and connectors are centered vertically, so the 2dp lines meet the middle of the
    // circles.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_normal))
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Steps are drawn in list order, not sorted by status.
        for (item in statusStepViewList) {
            ItemGiftStepView(item, currentStatus)
        }
    }
}

/**
 * The RowScope receiver provides weight and align, so this must be called inside a Row.
 */
@Composable
fun RowScope.ItemGiftStepView(item: GiftCardStep, currentStatus: Int) {
    // Every step column and every connector gets weight 1f, so all of them share the row width
    // equally.
    Column(
        modifier = Modifier.weight(1f, true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The circle is filled when item.status <= currentStatus, so every step up to and
        // including the current one looks reached. For example, with currentStatus 2, steps 1 and
        // 2 are filled and step 3 stays white inside its primary border.
        Text(
            text = item.status.toString(),
            fontSize = textSizeResource(R.dimen.textSize_small),
            modifier = Modifier
                .background(
                    if (item.status <= currentStatus) colorResource(R.color.color_primary) else Color.White,
                    CircleShape
                )
                .border(2.dp, colorResource(R.color.color_primary), CircleShape)
                .width(dimensionResource(R.dimen.margin40dp))
                .height(dimensionResource(R.dimen.margin40dp))
                .wrapContentSize(Alignment.Center),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The title stays on one line with an ellipsis because each column only gets its weighted
        // share of the width. It turns white once this step is reached.
        Text(
            text = item.title,
            fontSize = textSizeResource(R.dimen.textSize_small),
            color = if (item.status <= currentStatus) Color.White else colorResource(R.color.gray_200),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    // Connector line towards the next step
    if (item.status != 5) {
        // No connector follows an item whose status is 5. Each connector takes one weighted share,
        // so if only the last of five steps has status 5, the row splits into nine equal slots.
        Spacer(
            modifier = Modifier
                .height(2.dp)
                .background(
                    if (item.status <= currentStatus) colorResource(R.color.color_primary)
                    else colorResource(R.color.gray_200)
                )
                .align(Alignment.CenterVertically)
                .weight(1f, true)
        )
    }
}
