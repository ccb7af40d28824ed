/*
 * Fills a lazy list with exactly one item whose content is the whole form, built by
 * ScreenLoaderItemContent from the captured fragment, actions, state and dirty flags.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import zm.ApiActions
import zm.ApiUiState

internal class ScreenLoaderLazyColumn(
    private val fragment: CreateAndEditApiFragment,
    private val actionAndEdit: ApiActions,
    private val stateAndEdit: ApiUiState,
    private val dirty: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Both the key and the content type are null, so the item is identified by its position.
        scope.item(null, null, composableLambdaInstance(
            436644741,
            true,
            ScreenLoaderItemContent(fragment, actionAndEdit, stateAndEdit, dirty)
        ))
    }
}
