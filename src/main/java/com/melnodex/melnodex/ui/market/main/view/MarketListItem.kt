/*
 * Renders one market row as an 80 dp tall tile that switches between two faces. MarketListItem
 * owns the gestures: a tap calls onItemClicked and a long press calls onShowAction. The caller
 * holds the inAction flag and passes it back in, which decides whether Actions or Content shows.
 * Actions offers close, pin and favorite buttons whose icons mirror isPinned and isFavorite, and
 * whose taps only forward to the callbacks. Content formats name, price, volume and rate for
 * display. No state is kept here; every change must come back from the caller as new arguments.
 */
package com.melnodex.melnodex.ui.market.main.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.setImageByUrlWithModifier
import formatting.formatPrice
import formatting.formatVolume

/**
 * Stateless entry point: inAction, isPinned and isFavorite are read-only inputs, so a long press
 * changes nothing on screen until the caller flips inAction to true and recomposes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarketListItem(
    title: String,
    volume: String,
    price: String,
    rate: Float,
    inAction: Boolean,
    isPinned: Boolean,
    isFavorite: Boolean,
    iconUrl: String,
    symbol: String,
    baseSymbol: String,
    onShowAction: () -> Unit,
    onHideAction: () -> Unit,
    onItemClicked: () -> Unit,
    onItemPinnedClicked: () -> Unit,
    onItemFavoriteClicked: () -> Unit
) {

    // Box stacks its children, so both animated faces occupy the same 80 dp area rather than
    // sitting one below the other.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            // a long press reveals the pin / favorite actions
            .combinedClickable(
                onLongClick = { onShowAction() },
                onClick = { onItemClicked() }
            )
            .background(MaterialTheme.colors.surface)
    ) {
        // Both visibility blocks read the same inAction flag with opposite signs, so exactly one
        // face is visible at rest, while during a transition both can briefly be composed on top
        // of each other.
        AnimatedVisibility(
            visible = inAction
        ) {
            // The callbacks are wrapped in fresh lambdas that simply forward, so Actions never
            // needs to know about the item's other callbacks.
            Actions(
                isPinned = isPinned,
                isFavorite = isFavorite,
                onHideAction = { onHideAction() },
                onItemPinnedClicked = { onItemPinnedClicked() },
                onItemFavoriteClicked = { onItemFavoriteClicked() }
            )
        }

        AnimatedVisibility(
            visible = !inAction
        ) {
            // Receives only display data; it has no callbacks, so the tile's own click and long
            // press stay the only gestures while this face is shown.
            Content(
                title = title,
                volume = volume,
                price = price,
                rate = rate,
                isPinned = isPinned,
                iconUrl = iconUrl,
                symbol = symbol,
                baseSymbol = baseSymbol,
                isFavorite = isFavorite
            )
        }
    }
}

/**
 * Three fixed 80 dp square buttons centred in a row that fills the tile; each button reflects one
 * flag and reports one tap.
 */
@Composable
fun Actions(
    isPinned: Boolean,
    isFavorite: Boolean,
    onHideAction: () -> Unit,
    onItemPinnedClicked: () -> Unit,
    onItemFavoriteClicked: () -> Unit
) {

    // fillMaxSize inside the 80 dp tall Box makes the row exactly as tall as each button.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center
    ) {
        // clickable is applied before size, so the whole 80 dp square is the touch target, not
        // just the drawn icon.
        Image(
            painter = painterResource(R.drawable.ic_market_close_action),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = { onHideAction() })
                .size(80.dp),
            contentScale = ContentScale.Inside
        )

        // The icon toggles with isPinned, but the tap only reports onItemPinnedClicked; the icon
        // updates only after the caller passes the new value.
        Image(
            painter = painterResource(
                id = if (isPinned) R.drawable.ic_market_pinned else R.drawable.ic_market_unpinned
            ),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = { onItemPinnedClicked() })
                .size(80.dp),
            contentScale = ContentScale.Inside
        )

        // Same pattern as the pin button, driven by isFavorite.
        Image(
            painter = painterResource(
                id = if (isFavorite) R.drawable.ic_market_favorite_star_fill
                else R.drawable.ic_market_favorite_star_border
            ),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = { onItemFavoriteClicked() })
                .size(80.dp),
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * Price and volume arrive as strings and are parsed with toBigDecimal, which throws
 * NumberFormatException for text that is not a plain decimal number, such as an empty string.
 */
@Composable
fun Content(
    title: String,
    volume: String,
    price: String,
    rate: Float,
    isPinned: Boolean,
    iconUrl: String,
    symbol: String,
    baseSymbol: String,
    isFavorite: Boolean
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = 16.dp)
    ) {
        // The icon is drawn at CenterStart of the padded Box, underneath the text column that
        // starts after it.
        setImageByUrlWithModifier(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clip(CircleShape),
            size = 32,
            iconUrl
        )
        // The 40 dp start padding moves the text column past the icon; SpaceEvenly splits the 80
        // dp height between the two text rows.
        Column(
            modifier = Modifier
                .padding(start = 40.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the title only the width left after the price text is measured,
                // so a long name is ellipsized instead of pushing the price off the row.
                Row(
                    modifier = Modifier.weight(1f)
                ) {
                    // For title "Bitcoin" and symbol "btc" this shows "Bitcoin (BTC)".
                    Text(
                        text = "$title (${symbol.uppercase()})",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2.copy(
                            color = colorResource(R.color.text_primary),
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // The star marker is appended after the title only for favorites, with an 8 dp
                    // gap.
                    if (isFavorite) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_star_filled_colored),
                            contentDescription = null,
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(colorResource(R.color.color_primary))
                        )
                    }
                }

                // The base symbol is uppercased before formatting, so "usdt" and "USDT" are
                // formatted the same way.
                Text(
                    text = formatPrice(currency = price.toBigDecimal(), basePairSymbol = baseSymbol.uppercase(), 0),
                    style = MaterialTheme.typography.caption.copy(
                        color = colorResource(R.color.text_primary),
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This inner Row has no weight, so the volume and pin marker take their natural
                // width.
                Row {
                    Text(
                        text = formatVolume(volume.toBigDecimal(), 0),
                        style = MaterialTheme.typography.caption.copy(
                            color = colorResource(R.color.text_secondary)
                        )
                    )

                    // The pin marker appears next to the volume only when isPinned is true.
                    if (isPinned) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_market_pinned),
                            contentDescription = null,
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(colorResource(R.color.icon_color))
                        )
                    }
                }

                // rate is printed with Float's own toString, so 2.5f shows as "2.5%", 0f as "0.0%"
                // and -1.25f as "-1.25%"; zero falls in the rate >= 0f branch, and the badge stays
                // 62 dp wide whatever the text length.
                Text(
                    text = "${rate}%",
                    modifier = Modifier
                        // green badge for a non-negative change, red otherwise
                        .background(
                            Color(if (rate >= 0f) 0xFF45AF54 else 0xFFE53935),
                            RoundedCornerShape(4.dp)
                        )
                        .width(62.dp)
                        .padding(vertical = 2.dp),
                    style = MaterialTheme.typography.caption.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                )
            }
        }
    }
}
