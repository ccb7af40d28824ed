/*
 * Turns a delete request for an API id into an ApiDelete event passed to the fragment's view
 * model.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import apiscreen.ApiManagementEvent

class ApiDeleteAction(
    private val fragment: ApiManagementFragment
) : Function1<Long, Unit> {
    override fun invoke(param: Long) {
        fragment.viewModel.checkGAForCRUDApi(event = ApiManagementEvent.ApiDelete(id = param))
    }
}
