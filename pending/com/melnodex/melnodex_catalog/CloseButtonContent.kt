package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton

internal class CloseButtonContent(
    private val showDialog: MutableState<Boolean>
) {
    /**
     * The click handler negates the current flag rather than setting false, so this button can
     * reopen as well as close.
     */
    @Composable
    operator fun invoke() {
        MelnodexButton(
            modifier = h(Modifier),
            type = "close",
            onClick = {
                CatalogDialogState.setDialogOpen(showDialog, !CatalogDialogState.getDialogOpen(showDialog))
            },
        )
    }
}
