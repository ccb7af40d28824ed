package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Heading for the MelnodexButton samples, using h6 text with 16dp top padding.
 */
internal val CatalogButtonsTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Text("Buttons..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
