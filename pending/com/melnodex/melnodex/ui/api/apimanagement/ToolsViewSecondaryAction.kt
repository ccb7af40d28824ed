/*
 * Binds one Api to ToolsActions.onApiSelection, always passing true as the checked flag.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api
import apiscreen.ToolsActions

class ToolsViewSecondaryAction(
    private val action: ToolsActions,
    private val api: Api
) : Function0<Unit> {
    override fun invoke() { action.onApiSelection.invoke(true, api) }
}
