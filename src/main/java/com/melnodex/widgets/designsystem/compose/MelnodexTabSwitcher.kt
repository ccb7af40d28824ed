/*
 * Draws a row of text tabs on a rounded, coloured strip and reports which tab was tapped by its
 * position. The caller owns the selection. selectedTabIndex only decides which tab is filled and
 * raised, and onSelect hands back the tapped index, so the highlight moves only when the caller
 * passes a new index. widgetSize sets each label's vertical padding.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.draw.clip

import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.getErrorColor
import com.melnodex.widgets.designsystem.compose.utils.noRippleClickable
import com.melnodex.widgets.designsystem.utils.TabSwitcherSizeEnum

import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.color as ColorRes

@Composable
fun MelnodexTabSwitcher(
    tabs: List<String>,
    selectedTabIndex: Int = 0,
    selectedTabColor: Color? = null,
    widgetSize: TabSwitcherSizeEnum = TabSwitcherSizeEnum.BIG,
    onSelect: (Int) -> Unit
) {
    val backgroundColor = colorResource(ColorRes.background_2)
    // The same radius rounds the outer strip and every tab, so the selected fill has corners that
    // match its container.
    val radius = dimensionResource(DimenRes.radius_normal)
    // Colours taken from MaterialTheme below are read inside this wrapper. The two resources above
    // are read before it.
    MelnodexTheme {
        // This 16dp padding sits outside the coloured strip, as a margin around the whole
        // switcher.
        Box(
            modifier = Modifier.padding(16.dp)
        ) {
            // Modifier order matters here. Clipping comes before the background, so the colour
            // fills only the rounded shape. The 4dp padding comes after the background, so it
            // insets the tabs inside the coloured area and leaves a rim around the selected fill.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(radius))
                    .background(backgroundColor)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each tab reports and matches its own position, so repeated labels are told
                // apart. A selectedTabIndex outside 0 until tabs.size highlights no tab, and an
                // empty list draws only the padded background.
                for ((index, tab) in tabs.withIndex()) {
                    // The selected tab uses selectedTabColor when one is given and falls back to
                    // the theme primary otherwise. Only that tab gets the 2dp elevation.
                    Surface(
                        modifier = Modifier.noRippleClickable { onSelect(index) },
                        shape = RoundedCornerShape(radius),
                        color = if (selectedTabIndex == index)
                            selectedTabColor ?: MaterialTheme.colors.primary else
                            Color.Transparent,
                        elevation = if (selectedTabIndex == index) 2.dp else 0.dp
                    ) {
                        // The selected label is white to read over the filled tab. Unselected
                        // labels take the theme onSurface colour.
                        Text(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = widgetSize.getPadding().dp),
                            text = tab,
                            style = MaterialTheme.typography.body1.copy(
                                color = if (selectedTabIndex == index)
                                    Color.White else MaterialTheme.colors.onSurface
                            )
                        )
                    }
                }
            }
        }
    }
}
