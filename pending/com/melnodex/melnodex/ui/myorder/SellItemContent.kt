/*
 * Lazy-row item that passes the localized sell label to the fragment's StatusItem.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

internal class SellItemContent(
    private val fragment: MyOrdersFragment
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Draws unless the change flags show nothing changed and the composer is skipping; then
        // skipToGroupEnd keeps the earlier output.
        if (changed and 81 != 16 || !composer.skipping) {
            fragment.StatusItem(stringResource(R.string.sell, composer, 0), composer, 64)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
