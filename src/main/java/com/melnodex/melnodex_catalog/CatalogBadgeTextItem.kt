package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Catalog entry showing the caption text for the badge section. The style is read from
 * MaterialTheme, so the text follows theme changes.
 */
internal val CatalogBadgeTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Text("Badge..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
