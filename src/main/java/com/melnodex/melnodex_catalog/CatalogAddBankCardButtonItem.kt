/*
 * Catalog sample of a full-width default button labelled for adding a bank card; its click does
 * nothing.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton

internal val CatalogAddBankCardButtonItem: @Composable (() -> Unit) =
    {
        MelnodexButton(
            Modifier.fillMaxWidth(), "Add new bank card",
            onClick = {
            },
        )
    }
