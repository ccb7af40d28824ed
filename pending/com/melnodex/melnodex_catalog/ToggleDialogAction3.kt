/*
 * Callback that inverts a Compose MutableState flag by reading it with
 * CatalogDialogState.getDialogOpen and writing the negation back with setDialogOpen.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.runtime.MutableState

internal class ToggleDialogAction3(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        CatalogDialogState.setDialogOpen(showDialog, !CatalogDialogState.getDialogOpen(showDialog))
    }
}
