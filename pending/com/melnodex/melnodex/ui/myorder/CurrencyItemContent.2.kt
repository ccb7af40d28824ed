/*
 * Renders one entry of the currency row: the fragment's CurrencyItem for the pair at the given
 * index, followed by a 5 dp spacer.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.models.CurrencyPairOnly

internal class CurrencyItemContent(
    private val fragment: MyOrdersFragment,
    private val currencies: List<CurrencyPairOnly>?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Record whether the index changed when the caller has not already done so
        var dirty = changed
        if (changed and 112 == 0) {
            // composer.changed compares index with its last value; for example, an index that
            // moves from 2 to 3 sets 32 and forces a redraw, while an unchanged index sets 16.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (dirty and 721 != 144 || !composer.skipping) {
            // A null list passes null to CurrencyItem; otherwise the index stays below the list
            // size because the item count comes from that size.
            fragment.CurrencyItem(currencies?.get(index), composer, 72)
            Spacer(Modifier.width(5.dp), composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
