/*
 * Renders the detail-screen text blocks for a market item: an "about" section whose long
 * description collapses to its first fifty words, and label/value rows that can carry an info
 * popup and a signed percent indicator. Description stacks a title over DescriptionText, which
 * decides once per composition whether the text is long enough to truncate and otherwise falls
 * back to plain text. The expanded flag lives in saveable state and is flipped only by clicks near
 * the trailing label. TitleAndValue splits each row into a weighted title side and a value side
 * that keeps left-to-right order.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

@Composable
fun Description(currencyName: String, text: String) {
    Column {
        // The heading is the localized about string with a space and the currency name appended,
        // so an empty name still leaves the trailing space.
        Title(
            stringResource(id = R.string.title_about)
                    + " $currencyName"
        )
        Spacer(modifier = Modifier.height(8.dp))
        DescriptionText(text)
    }
}

/**
 * The truncated form is the regex match plus the label, and the full form is the whole text plus
 * the label; both are rebuilt on every recomposition from the same text.
 */
@Composable
fun DescriptionText(text: String) {

    // regex to match first 50 words,
    // ^ ==> start
    // ( ==> start capture group
    // (?: ==> ignore this capture group
    // [^\\s]+ ==> match a word, + means match one or more
    // \\s+ ==> match white spaces
    // \\n? ==> optionally match new lines
    // {50} ==> do this 50 times
    // ) first capture group end
    val match = "^((?:[^\\s]+\\s+\\n?){50})".toRegex().find(text)?.groups?.get(0) ?:// couldn't find 50 words, show everything
        run {
            // Just text
            Text(text=text)
            // Returns from DescriptionText itself, so short texts get no state and no read-more
            // label. For example, 49 words never match, and 50 words with no trailing whitespace
            // after the last one also fail.
            return
        }

    // Saveable, so the expanded or collapsed choice survives configuration changes as well as
    // recomposition.
    val showFullText = rememberSaveable { mutableStateOf(false) }
    val readMoreText = if (showFullText.value) {
        stringResource(id = R.string.read_less)
    } else {
        stringResource(id = R.string.read_more)
    }
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(color = colorResource(id = R.color.default_text_color))
        ) {
            // The matched prefix ends in the whitespace that followed the fiftieth word, so the
            // label is separated from the text without an explicit space, while the full text gets
            // the label appended directly.
            if (showFullText.value) {
                append(text)
            } else {
                append(match.value)
            }
        }
        withStyle(
            style = SpanStyle(color = colorResource(id = R.color.color_primary))
        ) {
            // Only this span uses the primary colour, marking the label as the tappable part.
            append(readMoreText)
        }
    }

    // These spaced lengths match the label text but widen the click zone by one character.
    val readMoreString = " " + stringResource(id = R.string.read_more)
    val readLessString = " " + stringResource(id = R.string.read_less)

    ClickableText(
        text = annotatedString,
        style = MaterialTheme.typography.body1.copy(
            fontSize = 14.sp
        ),
        onClick = {
            // the leading space lets the user also click just before read more or read less
            val whereToCheckClick = if (showFullText.value) {
                // Offsets count over the whole annotated string. With 300 chars of text and a
                // 9-char read-less label, the threshold is 309 - 10 = 299, so clicks at offset 299
                // or later toggle.
                annotatedString.length - readLessString.length
            } else {
                // Same rule for the collapsed string: only clicks at or after the annotated string
                // length minus the spaced read-more label length toggle.
                annotatedString.length - readMoreString.length
            }
            if (it >= whereToCheckClick) {
                // Changing the state recomposes the function, which swaps both the body text and
                // the label together.
                showFullText.value = !showFullText.value
            }
        }
    )
}

@Composable
fun TitleAndValue(
    title: String,
    value: String,
    percent: Float? = null,
    textInfo: String? = null
) {
    // Title and value share one vertically centred line with small vertical padding.
    Row(
        Modifier.padding(top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight with fill lets the title side take all width the value does not need, so long
        // titles ellipsize instead of pushing the value off.
        Row(Modifier.weight(1f, true), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                color = colorResource(id = R.color.gray1),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null or empty textInfo shows no info icon.
            textInfo?.let {
                if (it.isNotEmpty()) {
                    // Plain remember, so an open popup does not survive configuration changes,
                    // unlike the description state.
                    val expanded = remember { mutableStateOf(false) }
                    // The info text becomes a single-item menu.
                    val menuItems = listOf(it)
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                // click without ripple
                                .composed {
                                    // composed gives the modifier its own remember scope for the
                                    // interaction source; a null indication removes the ripple.
                                    clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { expanded.value = true }
                                }
                                .size(20.dp)
                                .padding(end = dimensionResource(R.dimen.margin_tiny)),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_200))
                        )

                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = { expanded.value = false }
                        ) {
                            // Clicking the only item just closes the menu, the same as dismissing
                            // it.
                            menuItems.forEach { titleMenu ->
                                DropdownMenuItem(
                                    onClick = { expanded.value = false },
                                    contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_small))
                                ) {
                                    Text(titleMenu, fontSize = 10.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Forcing left-to-right keeps the value before its arrow icon even in right-to-left
        // locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = value,
                    color = when {
                        // For a null or zero percent the colour is Unspecified, so the text takes
                        // its colour from the surrounding style.
                        percent != null && percent > 0f -> colorResource(id = R.color.positive)
                        percent != null && percent < 0f -> colorResource(id = R.color.negative)
                        else -> Color.Unspecified
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // With no percent, only the bold value is shown.
                percent?.let {
                    val icon = when {
                        it == 0f -> R.drawable.ic_flat
                        it > 0f -> R.drawable.ic_up
                        else -> R.drawable.ic_down
                    }
                    // The tint follows the same sign rules as the icon, for example -1.5 gives the
                    // down icon with the negative colour.
                    val tint = when {
                        it == 0f -> colorResource(R.color.neutral)
                        it > 0f -> colorResource(R.color.positive)
                        else -> colorResource(R.color.negative)
                    }
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(6.dp, 6.dp),
                        tint = tint
                    )
                }
            }
        }
    }
}
