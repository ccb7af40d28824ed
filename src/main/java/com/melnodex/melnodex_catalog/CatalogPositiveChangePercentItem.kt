/*
 * Catalog entry that shows ChangePercentLabel with percent = 76f, the positive counterpart of the
 * -2.5f negative sample.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ChangePercentLabel

internal val CatalogPositiveChangePercentItem: @Composable (LazyItemScope.() -> Unit) =
    {
        ChangePercentLabel(percent = 76f)
    }
