package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexSearchInput

/**
 * Catalog item showing MelnodexSearchInput, empty, under its own search placeholder.
 */
internal val CatalogSearchInputItem: @Composable (LazyItemScope.() -> Unit) =
    {
      MelnodexSearchInput(
        value = "",
        onValueChanged = {
          // do something with text.
        },
        onDeleteSearchQueryClicked = NoOpDeleteSearchQueryAction,
      )
    }
