/*
 * Turns an index from the lazy list into one ApiItem row, drawn with the shared action and state.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.melnodex.models.Api
import screenstate.ApiManagementActions
import screenstate.ApiManagementState

/**
 * The index must be below apis.size, which is the count ApiListScope passes to items.
 */
fun ApiManagementFragment.ApiListItemContent(
    apis: List<Api>,
    action: ApiManagementActions,
    state: ApiManagementState
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    ApiItem(
        apis[index],
        action,
        state
    )
}
