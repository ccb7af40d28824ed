/*
 * Catalog entry that shows a MelnodexHints of type INFO with the fixed text "Info message"; it
 * holds no state or handlers.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexHints
import com.melnodex.widgets.designsystem.compose.MelnodexHintsType

internal val CatalogInfoHintItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexHints(MelnodexHintsType.INFO, "Info message")
    }
