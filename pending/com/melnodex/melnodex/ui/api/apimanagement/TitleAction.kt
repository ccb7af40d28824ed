/*
 * Runs the gotoDocument callback of the given ToolsActions, the same action GotoDocumentAction
 * runs.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import apiscreen.ToolsActions

class TitleAction(
    private val action: ToolsActions
) : Function0<Unit> { override fun invoke() { action.gotoDocument.invoke() } }
