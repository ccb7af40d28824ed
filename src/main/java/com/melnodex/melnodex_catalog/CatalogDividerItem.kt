/*
 * Catalog entry drawing a default Material Divider with no modifier, between neighbouring catalog
 * entries.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

internal val CatalogDividerItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Divider()
    }
