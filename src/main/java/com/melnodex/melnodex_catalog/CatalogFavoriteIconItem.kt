/*
 * Filled Favorite Material icon with a content description, passed by CatalogBadgeItem as the
 * content shown under its badge.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable

internal val CatalogFavoriteIconItem: @Composable () -> Unit =
    {
        Icon(Icons.Filled.Favorite, "Favorite")
    }
