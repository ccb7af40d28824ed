/*
 * Plain Material Divider entry placed in the catalog list next to the input samples.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

internal val CatalogInputsDividerItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Divider()
    }
