/*
 * Maps a selected API to an ApiSelected event carrying its id, routed through checkGAForCRUDApi.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api
import apiscreen.ApiManagementEvent

class ApiSelectedAction(
    private val fragment: ApiManagementFragment
) : Function1<Api?, Unit> {
    override fun invoke(param: Api?) {
        // A null Api, or an Api whose id is null, sends NoApiSelected instead.
        param?.id?.let {
            fragment.viewModel.checkGAForCRUDApi(event = ApiManagementEvent.ApiSelected(it))
        } ?: run {
            fragment.viewModel.checkGAForCRUDApi(event = ApiManagementEvent.NoApiSelected)
        }
    }
}
