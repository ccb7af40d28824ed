package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api
import screenstate.ApiManagementActions
import screenstate.ApiManagementState

// Second click handler of an API row; runs the same handler as the row itself
fun ApiManagementFragment.ApiItemRetryAction(
    state: ApiManagementState,
    api: Api,
    action: ApiManagementActions
): () -> Unit = {
    onApiClick(state, api, action)
}
