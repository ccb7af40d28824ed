/*
 * Shows a signed percentage as a small colored chip. The sign of the value picks one of three
 * states (zero, rising or falling), and that state sets the card color, the content color and the
 * arrow icon. The number itself is shown without its minus sign.
 */
package com.melnodex.widgets.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R

@Composable
fun ChangePercentLabel(
    modifier: Modifier = Modifier,
    percent: Float = 0f,
    backgroundAlpha: Float = 1f
) {
    // Three-way split on the sign: 0f (and -0f, which compares equal) gives neutral, 1.2f gives
    // positive_dark and -1.2f gives negative_light, while NaN fails both tests and also lands on
    // negative_light.
    val bgColor = when {
        percent == 0f -> colorResource(id = R.color.neutral)
        percent > 0f -> colorResource(id = R.color.positive_dark)
        else -> colorResource(id = R.color.negative_light)
    }
    // Without a background the label text and icon take the state color itself
    val contentColor = if (backgroundAlpha == 0f) bgColor else colorResource(id = R.color.white)
    // The fixed 30 by 75 dp size comes before the caller's modifier in the chain, so any size
    // passed in is constrained by it.
    Card(
        modifier = Modifier
            .height(30.dp)
            .width(75.dp)
            .then(modifier),
        backgroundColor = when {
            percent == 0f -> bgColor.copy(alpha = backgroundAlpha)
            percent > 0f -> bgColor.copy(alpha = backgroundAlpha)
            else -> bgColor.copy(alpha = backgroundAlpha)
        },
        elevation = 0.dp
    ) {
        percent.toString().replace("-", "")
        // Left-to-right is forced so the number always sits left of the arrow, even under a
        // right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The minus sign is dropped because color and icon already show direction, so
                // -2.5f renders as "2.5%" and 3f as "3.0%", since Float.toString keeps a decimal.
                Text(
                    text = "${percent}".replace("-", "") + "%",
                    modifier = Modifier.semantics {
                        contentDescription = "ChangePercent"
                    },
                    color = contentColor,
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(
                        id = if (percent == 0f) {
                            // The same zero, positive and negative split as the background color,
                            // so icon and color always agree.
                            R.drawable.ic_flat
                        } else if (percent > 0f) {
                            R.drawable.ic_up
                        } else {
                            R.drawable.ic_down
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(5.dp, 5.dp),
                    tint = contentColor
                )
            }
        }
    }
}
