package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState

/**
 * Empty-state sample with the message "No card available"; its button is the shared
 * ComposableSingletonsCatalog34 ("Add new bank card").
 */
internal val ComposableSingletonsCatalogKt45: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexEmptyState("No card available", ComposableSingletonsCatalog34)
    }
