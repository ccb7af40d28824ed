/*
 * Draws one row of the pair list: a thin divider in the divider color, then the dialog's
 * PairListItem for the pair at the row index. The pair is null when the pair list is null. As in
 * the currency rows, the change flag for the index is added to the item flags, and the row is
 * skipped when the masked flags match and the composer allows skipping.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import filter.FilterAction
import filter.FilterState

internal class PairListRowContent(
    private val dialog: FilterDialog,
    private val state: FilterState,
    private val action: FilterAction,
    private val dirty: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        var itemDirty = p4
        // Record whether the item index changed unless the caller already did
        if (p4 and 0b01110000 == 0) {
            itemDirty = itemDirty or
                if (p3.changed(p2)) 0b00100000
                else 0b00010000
        }
        // Worked example: p4 = 0b10000000 with an unchanged index gives 0b10010000, which matches
        // and can skip. A changed index gives 0b10100000, which fails the test, so the row is
        // redrawn.
        if (itemDirty and 0b1011010001 == 0b0010010000 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            Divider(modifier = Modifier.height(0.5.dp)
                .background(color = colorResource(R.color.divider, p3, 0))
                .fillMaxWidth(),
                p3,
                0)
            // Only bits 4 to 6 of dirty are passed on. For example, dirty = 0b11110000 keeps
            // 0b01110000, and the OR with 0b001000001000 gives 0b001001111000.
            dialog.PairListItem(state.pairs?.get(p2),
                action,
                p3,
                dirty and 0b01110000 or 0b001000001000)
        }
    }
}
