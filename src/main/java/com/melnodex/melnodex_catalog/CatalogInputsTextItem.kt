/*
 * Section heading with the text "Inputes..", 16dp top padding and typography.body1, like the
 * Controllers heading and unlike the h6 headings of most other sections.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val CatalogInputsTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
      Text(
        text = "Inputes..",
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.body1,
      )
    }
