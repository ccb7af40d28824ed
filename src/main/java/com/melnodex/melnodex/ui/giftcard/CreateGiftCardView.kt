/*
 * Supplies the fixed pieces of the create-gift-card screen as Compose content: text and
 * button-label lambdas stored in vals, so callers can pass them straight into slot parameters,
 * plus a framed notice, a title-and-value summary row and a bottom action bar. None of these
 * pieces hold state. Every string, size and color is read from resources at composition time, so
 * each piece follows the current configuration and theme. The action bar, SubmissionButton, is an
 * extension on BoxScope and only compiles inside a Box, where it pins itself to the bottom edge
 * and reports clicks through the two callbacks it receives.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.melnodex.melnodex.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Colored with color_primary and indented by padding_small on the start side only, so the indent
 * follows the layout direction.
 */
internal val authenticatorTitleText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.title_connect_with_google_authenticator),
        fontSize = textSizeResource(R.dimen.textSize_small),
        textAlign = TextAlign.Start,
        color = colorResource(R.color.color_primary),
        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_small))
    )
}

internal val phoneNumberExampleText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.label_phone_num_example),
        fontSize = textSizeResource(R.dimen.textSize_small)
    )
}

/**
 * Centered, with a tiny top margin and margin_normal on the other three sides;
 * physicalCardDescriptionText uses the same padding, alignment and size, so change both together
 * to keep them consistent.
 */
internal val virtualCardDescriptionText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.description_virtual_card),
        modifier = Modifier.padding(
            bottom = dimensionResource(R.dimen.margin_normal),
            top = dimensionResource(R.dimen.margin_tiny),
            start = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_normal)
        ),
        textAlign = TextAlign.Center,
        fontSize = textSizeResource(R.dimen.textSize_small)
    )
}

/**
 * Builds one AnnotatedString so both parts wrap as a single centered Text. The description keeps
 * the Text's textSize_small size, while the span overrides only the warning's color and gives it
 * textSize_11.
 */
internal val physicalCardDescriptionText: @Composable () -> Unit = {
    val description = stringResource(R.string.description_physical_card)
    val warning = stringResource(R.string.message_warning_send_physical_send)
    val warningColor = colorResource(R.color.color_primary)
    val warningTextSize = textSizeResource(R.dimen.textSize_11)
    // The warning line is appended below the description in the primary color
    val text = buildAnnotatedString {
        // The trailing newline forces the warning onto its own line, even when both strings would
        // fit on one.
        append("$description\n")
        withStyle(SpanStyle(color = warningColor, fontSize = warningTextSize)) {
            append(warning)
        }
    }
    Text(
        text = text,
        modifier = Modifier.padding(
            bottom = dimensionResource(R.dimen.margin_normal),
            top = dimensionResource(R.dimen.margin_tiny),
            start = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_normal)
        ),
        textAlign = TextAlign.Center,
        fontSize = textSizeResource(R.dimen.textSize_small)
    )
}

internal val giftCardPacketText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_on_gift_card_packet),
        fontSize = textSizeResource(R.dimen.textSize_small)
    )
}

/**
 * Label for a button Row slot; it is identical to createSecondReturnButtonContent, so a change to
 * one usually belongs in both.
 */
internal val createFirstReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = textSizeResource(R.dimen.textSize_small),
        color = colorResource(R.color.color_black_and_white)
    )
}

internal val createSecondReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = textSizeResource(R.dimen.textSize_small),
        color = colorResource(R.color.color_black_and_white)
    )
}

/**
 * Cancel label tinted gray_200, not the black-and-white color used by the return labels.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        fontSize = textSizeResource(R.dimen.textSize_small),
        color = colorResource(R.color.gray_200)
    )
}

/**
 * The only label here whose color is not read from resources: it stays white in every theme, with
 * margin_small added on both sides.
 */
internal val createNewCardButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.label_create_new_card),
        color = Color.White,
        fontSize = textSizeResource(R.dimen.textSize_small),
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small))
    )
}

/**
 * Fills all the space its parent offers and draws nothing; emptyBoxSurface wraps it in a Surface
 * so the filled area takes the Material theme's surface color.
 */
internal val emptyBox: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {}
}

internal val emptyBoxSurface: @Composable () -> Unit = {
    Surface(content = emptyBox)
}

@Composable
fun NoticeCard() {
    // The border is applied before the padding, so padding_xsmall sits inside the rounded frame
    // and separates the text from it; swapping the two modifiers would put the gap outside the
    // border.
    Text(
        text = stringResource(id = R.string.message_create_gift_card),
        modifier = Modifier
            .border(
                width = dimensionResource(id = R.dimen.margin_very_tiny),
                color = colorResource(id = R.color.gray_100),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_tiny))
            )
            .padding(dimensionResource(id = R.dimen.padding_xsmall)),
        fontSize = textSizeResource(id = R.dimen.textSize_small),
        textAlign = TextAlign.Justify,
        softWrap = true
    )
}

/**
 * Draws one summary line: a thin divider of margin_very_tiny height, then a row with the title on
 * the start side and value on the end side. title must be a string resource id because it goes to
 * stringResource; valueModifier applies to the value text only.
 */
@Composable
fun SendItemGiftCard(
    valueModifier: Modifier = Modifier,
    title: Int,
    value: String
) {
    // Thin divider line above the title/value row
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.margin_very_tiny))
            .background(
                color = colorResource(
                    id = R.color.colorless_gray_1))
            .padding(vertical = dimensionResource(id = R.dimen.margin_normal))
    )
    // SpaceBetween pushes the title to the start edge and the value to the end edge, whatever
    // their widths.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(dimensionResource(id = R.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ){
        Text(
            text = stringResource(title),
            color = colorResource(id = R.color.gray1),
            fontSize = textSizeResource(id = R.dimen.textSize_medium)
        )
        // TextAlign.End keeps a wrapped value flush with the end edge on every line.
        Text(text = value,
            modifier = valueModifier,
            textAlign = TextAlign.End,
            fontSize = textSizeResource(id = R.dimen.textSize_medium)
        )
    }
}

/**
 * Puts the confirm button and, when hasBackBtn is true, a back button side by side at the bottom
 * of the enclosing Box. The row has no bottom padding, so any gap below it must come from the
 * caller. onBackBtnClicked defaults to a no-op, so a back button shown without a callback does
 * nothing when clicked.
 */
@Composable
fun BoxScope.SubmissionButton(
    isEnabledBtn: Boolean,
    hasBackBtn: Boolean = true,
    onBackBtnClicked:() ->Unit = SubmissionButtonDefault,
    onSelectedBtnClicked:() ->Unit,
    isLoading: Boolean = false
){
    // align(BottomCenter) is available because this is a BoxScope extension; it places the row at
    // the bottom of the Box regardless of the Box's other children.
    Row(
        Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.color_base_background))
            .align(Alignment.BottomCenter)
            .padding(
                start = dimensionResource(id = R.dimen.margin_normal),
                top = dimensionResource(id = R.dimen.margin_normal),
                end = dimensionResource(id = R.dimen.margin_normal),
            ),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_small))
    ) {
        // Both buttons take weight 1f. With the back button shown, each button gets half the row
        // minus the margin_small gap; without it, the confirm button spans the whole row.
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(
                    id = R.dimen.margin_tiny
                ), vertical = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_primary),
            ),
            border = null,
            shape = RoundedCornerShape(5),
            onClick = onSelectedBtnClicked,
            enabled = isEnabledBtn
        ){
            // While isLoading is true, a spinner sized margin_normal_20 replaces the label.
            // Whether the button takes clicks still comes only from isEnabledBtn.
            if (isLoading)
                CircularProgressIndicator(
                    modifier = Modifier.size(size = dimensionResource(id = R.dimen.margin_normal_20)),
                    color = colorResource(id = R.color.black),
                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                )
            else
                Text(
                    text = stringResource(id = R.string.title_confirmation),
                    color = Color.Black,
                    fontSize = textSizeResource(id = R.dimen.textSize_small)

                )
        }
        if (hasBackBtn)
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .weight(1f),
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(
                        id = R.dimen.margin_tiny
                    ), vertical = 0.dp
                ),
                border = BorderStroke(width = 1.dp, color = colorResource(id = R.color.gray_200)),
                onClick = onBackBtnClicked
            ){
                // White label on the outlined back button, unlike the black label on the filled
                // confirm button.
                Text(text = stringResource(id = R.string.title_back),
                    textAlign = TextAlign.Center, color = Color.White,
                    fontSize = textSizeResource(id = R.dimen.textSize_small))
            }
    }
}

/**
 * Shared no-op default for onBackBtnClicked.
 */
private val SubmissionButtonDefault:() -> Unit = {}
