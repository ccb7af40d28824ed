/*
 * Section heading with the text "StepIndicator..", styled typography.h6 with 16dp top padding,
 * matching the other h6 section headings in the catalog.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val CatalogStepIndicatorTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Text("StepIndicator..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }
