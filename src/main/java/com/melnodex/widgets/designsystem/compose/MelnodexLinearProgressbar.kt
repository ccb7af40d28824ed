/*
 * Shows a percentage as a text label followed by a horizontal bar. The bar is a gray rounded track
 * Box, and a green Divider inside it fills a share of its width equal to the percentage. Any value
 * outside 0..100 renders nothing. Colors and corner radii come from app resources.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R

@Composable
fun MelnodexLinearProgressbar(percentage: Int) {
    // Nothing is drawn for values outside 0..100
    if(percentage !in 0..100)
        // The early return emits no layout at all, so out-of-range values such as -5 or 101 make
        // the bar disappear instead of being clamped.
        return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.margin_small)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label's width depends on its digit count, for example "5%" versus "100%", so the
        // track to its right gets a slightly different width for different values.
        Text(
            text = "$percentage%",
            style = MaterialTheme.typography.h4.copy(color = colorResource(R.color.secondary_300))
        )
        Spacer(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_small)))
        // fillMaxWidth(1f) gives the track the width left over after the label and spacer. The
        // fill's fraction is measured against that remaining width, so 40 gives 40 / 100f = 0.4 of
        // the track, not of the whole row.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(8.dp)
                .background(
                    color = colorResource(R.color.gray_300),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.margin_small))
                )
                .height(IntrinsicSize.Min)
        ) {
            // The filled part keeps square trailing corners until it reaches 100%
            Divider(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.success_500),
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.margin_small),
                            bottomStart = dimensionResource(R.dimen.margin_small),
                            topEnd = if (percentage == 100) dimensionResource(R.dimen.margin_small) else 0.dp,
                            bottomEnd = if (percentage == 100) dimensionResource(R.dimen.margin_small) else 0.dp
                        )
                    )
                    .fillMaxWidth(percentage / 100f)
                    .fillMaxHeight()
            )
        }
    }
}
