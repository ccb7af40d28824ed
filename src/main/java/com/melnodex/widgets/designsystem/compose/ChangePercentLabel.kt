/*
 * Draws a fixed-size pill showing the size of a percentage change plus a direction arrow, both
 * keyed on the sign of percent. The sign picks one of three color resources. That color becomes
 * the background at backgroundAlpha, and only when that alpha is zero does it also color the text
 * and arrow. The text drops any minus sign because the arrow already carries the direction.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R.color as ColorRes
import com.melnodex.widgets.R.drawable as DrawableRes

@Composable
fun ChangePercentLabel(
    modifier: Modifier = Modifier,
    percent: Float = 0f,
    backgroundAlpha: Float = 1f,
) {
    // Zero is tested first, so -0f also counts as neutral because it equals 0f; NaN fails both
    // tests and falls to the negative color.
    val backColor = when {
        (percent == 0f) -> {
            colorResource(id = ColorRes.neutral)
        }
        (percent > 0f) -> {
            colorResource(id = ColorRes.positive_dark)
        }
        else -> {
            colorResource(id = ColorRes.negative_light)
        }
    }

    // A zero alpha hides the background, so white content would be unreadable and the sign color
    // takes its place; any nonzero alpha, such as 0.3, keeps white.
    val contentColor = if (backgroundAlpha == 0f) {
        backColor
    } else {
        colorResource(id = ColorRes.white)
    }

    // The 30 by 75 dp size comes first, and the caller's modifier is chained after it through
    // then.
    Surface(
        modifier = Modifier
            .height(30.dp)
            .width(75.dp)
            .then(modifier),
        color = when {
            (percent == 0f) -> {
                backColor.copy(alpha = backgroundAlpha)
            }
            (percent > 0f) -> {
                backColor.copy(alpha = backgroundAlpha)
            }
            else -> {
                backColor.copy(alpha = backgroundAlpha)
            }
        },
        elevation = 0.dp
    ) {
        val percentageValue = percent.toString().replace("-", "")
        // Keep the sign-less value and the arrow in left-to-right order regardless of the locale
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Float.toString gives the digits without rounding, so -2.5f shows as "2.5%", 3f
                // as "3.0%" and 1.2345f as "1.2345%".
                Text(
                    text = "${percent.toString().replace("-", "")}%",
                    modifier = Modifier.semantics {
                        // This tag lets UI tests find the text node.
                        testTag = "ChangePercent"
                    },
                    color = contentColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.width(
                    width = 4.dp
                ))
                Icon(
                    modifier = Modifier.size(
                        width = 5.dp,
                        height = 5.dp
                    ),
                    painter = painterResource(
                        id = if (percent == 0f) {
                            // The arrow is chosen in the same order as the color, so NaN also gets
                            // the down arrow.
                            DrawableRes.ic_flat
                        } else if (percent > 0f) {
                            DrawableRes.ic_up
                        } else {
                            DrawableRes.ic_down
                        }
                    ),
                    contentDescription = "",
                    tint = contentColor
                )
            }
        }
    }
}
