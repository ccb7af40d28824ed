package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import mv.b0_2

/**
 * Catalog entry showing the caption text for the badge section. The style is read from
 * MaterialTheme through the composer, so the text follows theme changes.
 */
internal object CatalogBadgeTextItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            TextKt.c(
                "Badge..",
                b0_2.O1(
                    Modifier.Companion,
                    0.toFloat(),
                    16,
                    0.toFloat(),
                    0.toFloat(), 13
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                MaterialTheme.INSTANCE.c(composer, 8).a(),
                composer, 0x36, 0x0, 32764
            )
        }
    }
}
