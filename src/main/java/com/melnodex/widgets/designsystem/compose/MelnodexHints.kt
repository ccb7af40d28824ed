/*
 * Draws a dismissible hint banner. A full-width outer row places a left group (accent strip, type
 * icon, message) at the start and a right group holding a close icon at the end. The hint type
 * picks the icon, and its accentColor sets both the strip color and the icon tint. Whether the
 * banner shows is held in remembered local state, seeded from needToShowHint; tapping the close
 * icon clears that state and removes the whole banner from composition.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.utils.getSurfaceColor
import com.melnodex.widgets.R

@Composable
fun MelnodexHints(
    type: MelnodexHintsType,
    msg: String,
    needToShowHint: Boolean = true,
) {
    // remember has no keys, so this state keeps the value from the first composition; a different
    // needToShowHint passed on a later recomposition does not reset it.
    var showHint by remember { mutableStateOf(needToShowHint) }
    // When false, nothing is emitted, not even the outer padding, so the dismissed banner takes no
    // space in its parent.
    if (showHint)
        // SpaceBetween keeps the message group at the start and the close group at the end,
        // however long the message is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(
                    color = MaterialTheme.colors.getSurfaceColor(),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // IntrinsicSize.Min gives this row a definite height, taken from its tallest child, so
            // the accent strip's fillMaxHeight stretches to match the padded text.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .background(
                        color = MaterialTheme.colors.getSurfaceColor(),
                        shape = RoundedCornerShape(8.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Colored accent strip on the leading edge
                Divider(
                    modifier = Modifier
                        .background(
                            color = type.accentColor(),
                            shape = RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp)
                        )
                        .fillMaxHeight()
                        .width(5.dp)
                )
                // A Spacer with only start padding and no size of its own acts as a fixed
                // horizontal gap of that dimension.
                Spacer(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_tiny)))
                Icon(
                    painter = painterResource(
                        when (type) {
                            // The when is exhaustive over the enum, so adding a MelnodexHintsType
                            // constant will not compile until it is given an icon here.
                            MelnodexHintsType.ERROR -> R.drawable.ic_error
                            MelnodexHintsType.WARNING -> R.drawable.ic_warning
                            MelnodexHintsType.SUCCESS -> R.drawable.ic_success
                            MelnodexHintsType.INFO -> R.drawable.ic_info
                        }
                    ),
                    contentDescription = null,
                    tint = type.accentColor()
                )
                Spacer(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_small)))
                // The 16.dp padding on every side adds to the message's height, and that height is
                // what the accent strip fills.
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = msg,
                    style = MaterialTheme.typography.caption
                )
            }
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .background(
                        color = MaterialTheme.colors.getSurfaceColor(),
                        shape = RoundedCornerShape(8.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // Clicking this icon sets showHint to false, which triggers recomposition and
                // hides the banner.
                Icon(
                    modifier = Modifier
                        .clickable {
                            showHint = false
                        },
                    painter = painterResource(R.drawable.ic_close_cross),
                    contentDescription = null,
                )
                // A trailing gap that keeps the close icon away from the banner's rounded end.
                Spacer(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_normal)))
            }
        }
}
