/*
 * Plain text used as the body of the modal dialog in CatalogDialogState.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val CatalogDialogTextItem: @Composable () -> Unit =
    {
        Text("dialog")
    }
