package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api

/**
 * What the API keys screen shows: the list ([apis], with the shimmer while it loads and [loading]
 * while it is still to be asked for), the loading dialog, the pending change waiting for the
 * authenticator check ([navigateOrShowMessage]: true opens the form, false asks for the
 * authenticator), the code screen to open ([showGADialog]), the form to open ([openApiDialog]),
 * the security screen to open ([openSecurity]), the open item and the delete confirmation.
 */
data class ApiManagementState(
    val loading: Boolean = true,
    val isShimmerLoading: Boolean = false,
    val isSuccessful: Boolean = false,
    val error: Throwable? = null,
    val apis: List<Api>? = null,
    val isLoading: Boolean = false,
    val navigateOrShowMessage: Pair<Boolean, Action>? = null,
    val showGADialog: Boolean = false,
    val openApiDialog: Pair<Boolean, Api?> = false to null,
    val openSecurity: Boolean = false,
    val currentOpenItem: Pair<Boolean, Long> = false to 0L,
    val clearApiDialog: Pair<Boolean, Api?> = false to null,
)

/** A change of the keys that needs the authenticator. */
sealed class Action {
    object Create : Action()
    data class Edit(val id: Long) : Action()
    data class Remove(val id: Long) : Action()
}

/** The screen's callbacks. */
class ApiManagementActions(
    val onBackClick: () -> Unit,
    val onNavigate: (Api?) -> Unit,
    val onToggleItem: (Boolean, Long) -> Unit,
    val onDocumentClick: () -> Unit,
    val onCreateClick: () -> Unit,
    val onEditClick: (Api) -> Unit,
    val onActivateGoogleAuth: () -> Unit,
    val onInfoMessageComplete: () -> Unit,
    val onShowRemoveDialog: (Boolean, Api?) -> Unit,
    val onConfirmRemove: (Long?) -> Unit,
    val retry: () -> Unit,
)
