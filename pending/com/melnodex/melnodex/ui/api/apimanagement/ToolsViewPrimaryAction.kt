/*
 * Binds one Api to ToolsActions.onApiClick so the click handler needs no argument.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api
import apiscreen.ToolsActions

class ToolsViewPrimaryAction(
    private val action: ToolsActions,
    private val api: Api
) : Function0<Unit> {
    override fun invoke() { action.onApiClick.invoke(api) }
}
