package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexBadge

/**
 * Catalog entry showing a badge with the fixed text 32. Its inner content is the shared
 * CatalogFavoriteIconItem.
 */
internal val CatalogBadgeItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexBadge("32", CatalogFavoriteIconItem)
    }
