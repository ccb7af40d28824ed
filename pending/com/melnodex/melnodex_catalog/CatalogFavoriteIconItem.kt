package com.melnodex.melnodex_catalog

import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer

import o1.a_2

import p1.b_2

/**
 * Icon content with no item scope, passed the string Favorite. It can fill any plain composable
 * slot.
 */
internal object CatalogFavoriteIconItem : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed.and(11).equals(2) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            IconKt.b(
                b_2.a(a_2.a_3.INSTANCE),
                "Favorite",
                null,
                0L,
                composer, 48, 12
            )
        }
    }
}
