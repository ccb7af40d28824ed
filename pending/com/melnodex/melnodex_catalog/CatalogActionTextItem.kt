package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import mv.b0_2

/**
 * Catalog entry showing the caption text for the action section, built from a modifier and a
 * themed style.
 */
internal object CatalogActionTextItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            val modifier: Modifier = b0_2.O1(
                Modifier,
                0.0f,
                16,
                0.0f,
                0.0f, 13
            )
            // The style comes from MaterialTheme during composition, so the text follows the
            // active theme. The call needs the composer, so it has to stay inside invoke.
            val style = MaterialTheme.INSTANCE.c(composer, 8).a()
            TextKt.c(
                "Action showing items..",
                modifier,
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
                style,
                composer, 0x36, 0x0, 32764
            )
        }
    }
}
