package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState

/**
 * Empty-state sample with the message "No card available"; its button is the shared
 * CatalogAddBankCardButtonItem ("Add new bank card").
 */
internal val CatalogEmptyStateItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexEmptyState("No card available", CatalogAddBankCardButtonItem)
    }
