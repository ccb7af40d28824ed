/*
 * Catalog entry showing MelnodexNotFoundView in its empty-search-result variant with the message
 * "not found"; it keeps no state, so each composition renders the same.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundType
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundView

internal val CatalogNotFoundItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexNotFoundView(
            MelnodexNotFoundType.EMPTY_SEARCH_RESULT,
            "not found",
        )
    }
