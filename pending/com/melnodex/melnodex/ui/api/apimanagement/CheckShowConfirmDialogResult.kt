package com.melnodex.melnodex.ui.api.apimanagement

import screenstate.ApiManagementActions

// Hides the confirm dialog and passes on the confirmed id, if any
fun ApiManagementFragment.CheckShowConfirmDialogResult(
    action: ApiManagementActions
): (Long?) -> Unit = { id: Long? ->
    action.showConfirmDialog(false, null)

    id?.let {
        // The dialog is always hidden first; a null id confirms nothing.
        action.onConfirmed(it)
    }
}
