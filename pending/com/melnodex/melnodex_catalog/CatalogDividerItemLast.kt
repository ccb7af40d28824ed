package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DividerKt
import androidx.compose.runtime.Composer

/**
 * Last divider entry, drawing the same line as the other two divider items. It holds no state.
 */
internal object CatalogDividerItemLast : Function3<LazyItemScope, Composer, Int, Unit> {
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
