package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DividerKt
import androidx.compose.runtime.Composer

/**
 * Draws the same divider as CatalogDividerItem and CatalogDividerItemLast. It holds no state and
 * gives the same output each time.
 */
internal object CatalogDividerItemTwo : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            DividerKt.a(
                null,
                0L,
                0.toFloat(),
                0.toFloat(),
                composer,
                0,
                15
            )
        }
    }
}
