/*
 * Catalog entry for DualButtons labelled "Next" and "Never Mind"; both click lambdas are empty, so
 * neither tap does anything.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.DualButtons

internal val CatalogDualButtonsItem: @Composable (LazyItemScope.() -> Unit) =
    {
        DualButtons("Next", "Never Mind",
            { },
            { },
        )
    }
