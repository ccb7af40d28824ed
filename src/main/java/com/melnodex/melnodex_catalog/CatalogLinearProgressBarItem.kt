/*
 * Catalog entry that shows MelnodexLinearProgressbar with the fixed argument 50; nothing changes
 * it, so the bar stays static.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexLinearProgressbar

internal val CatalogLinearProgressBarItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexLinearProgressbar(50)
    }
