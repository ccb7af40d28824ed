/*
 * Draws one withdrawal fee row. The currency at the given index is shown vertically centred inside
 * a rectangle-shaped surface, which gives the row the surface's background. The index must lie
 * within the list.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import model.Currency

@Composable
internal fun LazyItemScope.WithdrawalFeesCommissionListItemContent(
    items: List<Currency>,
    index: Int
) {
    Surface(shape = RectangleShape) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ItemWithdrawalFees(items[index])
        }
    }
}
