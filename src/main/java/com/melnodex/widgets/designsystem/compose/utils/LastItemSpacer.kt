/*
 * Emits an 8 dp blank spacer only when given true, and nothing otherwise, so trailing space
 * follows only the last item.
 */
package com.melnodex.widgets.designsystem.compose.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LastItemSpacer(
    isLastItem: Boolean
) {
    if (isLastItem) {
        // size sets both width and height, so the gap works in vertical or horizontal lists.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
