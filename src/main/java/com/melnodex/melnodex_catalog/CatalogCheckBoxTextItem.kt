package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Heading "Checkbox.." for the checkbox samples, h6 with 16dp top padding like its siblings.
 */
internal val CatalogCheckBoxTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Text("Checkbox..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
