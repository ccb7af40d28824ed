package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api
import screenstate.ApiManagementActions
import screenstate.ApiManagementState

// Click handler of an API row
fun ApiManagementFragment.ApiItemClickAction(
    state: ApiManagementState,
    api: Api,
    action: ApiManagementActions
): () -> Unit = {
    onApiClick(state, api, action)
}
