package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundType
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundView

/**
 * Catalog entry showing the empty-search-result variant of the not-found view with a fixed
 * message. Nothing here depends on state.
 */
internal object CatalogNotFoundItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            MelnodexNotFoundView(
                MelnodexNotFoundType.EMPTY_SEARCH_RESULT,
                "not found",
                composer,
                54, 0
            )
        }
    }
}
