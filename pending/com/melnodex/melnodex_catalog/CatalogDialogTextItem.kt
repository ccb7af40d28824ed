package com.melnodex.melnodex_catalog

import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer

/**
 * Plain text slot reading dialog, with no modifier or style. It takes no item scope, so it can
 * fill any composable slot.
 */
internal object CatalogDialogTextItem : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed.and(11).equals(2) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            TextKt.c(
                "dialog",
                null,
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
                null,
                composer, 0x6, 0x0, 65534
            )
        }
    }
}
