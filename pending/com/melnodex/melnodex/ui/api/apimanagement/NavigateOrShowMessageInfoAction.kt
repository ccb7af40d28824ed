/*
 * Navigates, then consumes the navigate-or-message event; the Unit argument is ignored.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import screenstate.ApiManagementActions

fun ApiManagementFragment.NavigateOrShowMessageInfoAction(
    action: ApiManagementActions
): (Unit) -> Unit =
    { _: Unit ->
        action.navigate()

        action.consumeNavigateOrShowMessageInfo()
    }
