package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

/**
 * Draws one default Divider.
 */
internal val CatalogButtonsDividerItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Divider()
    }
