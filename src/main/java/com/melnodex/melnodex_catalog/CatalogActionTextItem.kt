package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Catalog entry showing the caption text for the action section, built from a modifier and a
 * themed style.
 */
internal val CatalogActionTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        // The style comes from MaterialTheme during composition, so the text follows the
        // active theme.
        Text("Action showing items..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
