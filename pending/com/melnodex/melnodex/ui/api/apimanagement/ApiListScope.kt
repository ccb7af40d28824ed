package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.foundation.lazy.LazyListScope
import com.melnodex.melnodex.models.Api
import screenstate.ApiManagementActions
import screenstate.ApiManagementState

// Content of the API list's LazyColumn
fun ApiManagementFragment.ApiListScope(
    apis: List<Api>,
    action: ApiManagementActions,
    state: ApiManagementState
): LazyListScope.() -> Unit = {
    items(apis.size, itemContent = ApiListItemContent(apis, action, state))
}
