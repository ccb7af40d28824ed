package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.melnodex.widgets.designsystem.compose.MelnodexBadge

/**
 * Catalog entry showing a badge with the fixed text 32. Its inner content is the shared lambda_58
 * instance.
 */
internal object CatalogBadgeItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            MelnodexBadge(
                "32",
                `ComposableSingletons$CatalogKt`.lambda_58,
                composer, 0x36
            )
        }
    }
}
