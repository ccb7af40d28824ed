/*
 * Catalog entry that shows a MelnodexHints of type SUCCESS with the fixed text "Success message";
 * it holds no state or handlers.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexHints
import com.melnodex.widgets.designsystem.compose.MelnodexHintsType

internal val CatalogSuccessHintItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexHints(MelnodexHintsType.SUCCESS, "Success message")
    }
