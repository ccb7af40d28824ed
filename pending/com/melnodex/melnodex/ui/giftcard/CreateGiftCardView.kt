package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.f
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
import resources.textUnitResource

/**
 * Padding is applied at the start edge only, so it follows layout direction and sits on the right
 * in right-to-left locales.
 */
internal val authenticatorTitleText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.title_connect_with_google_authenticator),
        fontSize = textUnitResource(R.dimen.textSize_small),
        textAlign = TextAlign.a(),
        color = colorResource(R.color.color_primary),
        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_small))
    )
}

internal val phoneNumberExampleText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.label_phone_num_example),
        fontSize = textUnitResource(R.dimen.textSize_small)
    )
}

/**
 * Shares its padding, alignment and size with physicalCardDescriptionText; keep them matched so
 * both card types render alike. Top uses the tiny margin, the other sides the normal one.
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
        textAlign = TextAlign.c(),
        fontSize = textUnitResource(R.dimen.textSize_small)
    )
}

internal val physicalCardDescriptionText: @Composable () -> Unit = {
    val stringResource = stringResource(R.string.description_physical_card)
    val stringResource2 = stringResource(R.string.message_warning_send_physical_send)
    val colorResource = colorResource(R.color.color_primary)
    val dimensionResource = textUnitResource(R.dimen.textSize_11)
    // The warning line is appended below the description in the primary color
    val text = buildAnnotatedString {
        // The newline forces the warning onto its own line rather than continuing the description.
        append("$stringResource\n")
        // This span's size overrides the Text's textSize_small only for the warning; the
        // description keeps the outer size.
        withStyle(SpanStyle(color = colorResource, fontSize = dimensionResource)) {
            append(stringResource2)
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
        textAlign = TextAlign.c(),
        fontSize = textUnitResource(R.dimen.textSize_small)
    )
}

internal val giftCardPacketText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_on_gift_card_packet),
        fontSize = textUnitResource(R.dimen.textSize_small)
    )
}

/**
 * Identical to createSecondReturnButtonContent; the RowScope receiver lets it be passed as button
 * row content. Edit both together.
 */
internal val createFirstReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = textUnitResource(R.dimen.textSize_small),
        color = colorResource(R.color.color_black_and_white)
    )
}

internal val createSecondReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = textUnitResource(R.dimen.textSize_small),
        color = colorResource(R.color.color_black_and_white)
    )
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        fontSize = textUnitResource(R.dimen.textSize_small),
        color = colorResource(R.color.gray_200)
    )
}

/**
 * Horizontal padding widens the button around its label.
 */
internal val createNewCardButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.label_create_new_card),
        color = Color.a(),
        fontSize = textUnitResource(R.dimen.textSize_small),
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small))
    )
}

internal val emptyBox: @Composable () -> Unit = {
    Box(Modifier.f()) {}
}

/**
 * emptyBox is passed as the Surface content itself, so changing emptyBox changes this too.
 */
internal val emptyBoxSurface: @Composable () -> Unit = {
    Surface(content = emptyBox)
}
