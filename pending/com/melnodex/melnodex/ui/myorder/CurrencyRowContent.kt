/*
 * Lays the currencies out in a LazyRow with 12 dp padding and vertically centered items, handing
 * its content to CurrencyListContent along with the list, isBuy flag and fragment.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.models.CurrencyPairOnly

internal class CurrencyRowContent(
    private val currencies: List<CurrencyPairOnly>?,
    private val isBuy: Int?,
    private val fragment: MyOrdersFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Draws the row unless the change flags show no change and the composer is skipping.
        if (changed and 11 != 2 || !composer.skipping) {
            LazyRow(
                Modifier.padding(12.dp),
                null,
                null,
                false,
                null,
                Alignment.CenterVertically,
                null,
                false,
                CurrencyListContent(currencies, isBuy, fragment),
                composer,
                196614,
                222
            )
        } else {
            // The skipped group keeps the row from the previous composition, so a changed list or
            // isBuy reaches the screen only through a recomposition that does not skip.
            composer.skipToGroupEnd()
        }
    }
}
