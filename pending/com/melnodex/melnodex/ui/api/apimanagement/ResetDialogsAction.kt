/*
 * Resets dialog state by calling the view model's restStateLoadingAndGoogleAuthentication each
 * time it is invoked.
 */
package com.melnodex.melnodex.ui.api.apimanagement

class ResetDialogsAction(
    private val viewModel: ApiManagementViewModel
) : Function0<Unit> {
    override fun invoke() { viewModel.restStateLoadingAndGoogleAuthentication() }
}
