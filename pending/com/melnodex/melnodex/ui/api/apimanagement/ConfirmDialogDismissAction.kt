/*
 * Closes the confirm dialog with no id, so nothing gets confirmed.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import screenstate.ApiManagementActions

fun ApiManagementFragment.ConfirmDialogDismissAction(
    action: ApiManagementActions
): () -> Unit = { action.showConfirmDialog(false, null) }
