/*
 * Catalog entry that shows ChangePercentLabel with percent = -2.5f, the negative counterpart of
 * the 76f positive sample.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ChangePercentLabel

internal val CatalogNegativeChangePercentItem: @Composable (LazyItemScope.() -> Unit) =
    {
        ChangePercentLabel(percent = -2.5f)
    }
