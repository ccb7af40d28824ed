/*
 * Runs the gotoDocument callback of the given ToolsActions whenever it is invoked.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import apiscreen.ToolsActions

class GotoDocumentAction(
    private val action: ToolsActions
) : Function0<Unit> {
    override fun invoke() { action.gotoDocument.invoke() }
}
