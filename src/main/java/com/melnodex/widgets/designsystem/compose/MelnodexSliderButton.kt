/*
 * Draws a row whose height is taken from its children, with a thin bar first and then either a
 * countdown or a tappable box. Only the timer argument chooses between the two, and nothing is
 * kept between recompositions. The caller must therefore pass a new timer value for the shown time
 * to change. When it reaches zero or stops, the caller passes null, and the button returns.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R

/**
 * The end part of the code field: a thin separator, then the seconds left as mm:ss while timer is
 * above zero, else a button with text that calls onClick.
 */
@Composable
fun MelnodexSliderButton(
    modifier: Modifier = Modifier,
    text: String,
    timer: Long?,
    onClick: () -> Unit,
) {
    // IntrinsicSize.Min sizes the row to its children's intrinsic height. The separator's
    // fillMaxHeight then matches the text beside it rather than the height the parent allows.
    Row(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_normal))
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 1 dp width with full height makes this a vertical bar. Its colour comes from the
        // background modifier.
        Divider(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_small))
                .width(1.dp)
                .fillMaxHeight()
                .background(colorResource(R.color.secondary_50))
        )
        // Null and every value of zero or below fall through to the button. For example, a timer
        // of 0 shows the button, not "0:00".
        if (timer != null && timer > 0L) {
            // For a timer of 125, the format string gets 125 / 60 = 2 and 125 % 60 = 5.
            Text(
                text = stringResource(R.string.timer_format_mmss, timer / 60, timer % 60),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_normal)),
                style = MaterialTheme.typography.button,
            )
        } else {
            // RoundedCornerShape(5) rounds each corner by 5% of the box's shorter side. Because
            // clickable comes after background, the whole filled box takes the tap.
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(5))
                    .clickable(onClick = onClick)
            ) {
                // Only horizontal padding is added, so the box is exactly as tall as the text.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_normal)),
                    style = MaterialTheme.typography.button,
                )
            }
        }
    }
}
