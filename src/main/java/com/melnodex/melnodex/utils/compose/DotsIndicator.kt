/*
 * Draws a row of page dots that shows only the area around the selected page. The selected dot is
 * 8dp in selectedColor, and dots one step away are 5dp and two steps away 2.5dp, both in
 * unSelectedColor.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color,
    unSelectedColor: Color
) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every index yields an item, but indices more than two away from selectedIndex draw
            // no dot and keep only their spacer. For example, totalDots 6 and selectedIndex 3 give
            // dots at indices 1 to 5 sized 2.5, 5, 8, 5 and 2.5dp, while index 0 becomes a bare
            // 4dp gap.
            items(totalDots) { index ->
                if (index == selectedIndex)
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(selectedColor)
                    )
                else if (index == selectedIndex - 1 || index == selectedIndex + 1)
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(unSelectedColor)
                    )
                else if (index == selectedIndex - 2 || index == selectedIndex + 2) {
                    Box(
                        modifier = Modifier
                            .size(2.5.dp)
                            .clip(CircleShape)
                            .background(unSelectedColor)
                    )
                }
                // The last index gets no trailing spacer, so gaps sit only between items; each
                // spacer is 2dp of padding on both sides, making it 4dp wide.
                if (index != totalDots - 1)
                    Spacer(modifier = Modifier.padding(horizontal = 2.dp))
            }
        }
    }
}
