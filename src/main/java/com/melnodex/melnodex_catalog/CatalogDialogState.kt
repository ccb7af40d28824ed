/*
 * Catalog entry with a full-width big button that opens a modal dialog, using an open flag held in
 * state remembered by this item.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

internal val CatalogDialogState: @Composable (LazyItemScope.() -> Unit) =
    {
        val dialogState = remember { mutableStateOf(false) }
        var dialogOpen: Boolean by dialogState
        MelnodexButton(
            Modifier.fillMaxWidth(), "Click to open dialog", buttonSize = ButtonSizeEnum.BIG,
            onClick = { dialogOpen = true },
        )
        if (dialogState.value) {
            MelnodexModalDialog(
                "title",
                CatalogDialogTextItem,
                // The button is built from dialogState, so it shares the open flag with this item.
                { CloseButtonContent(dialogState) },
                onDismiss = { dialogOpen = false },
            )
        }
    }
