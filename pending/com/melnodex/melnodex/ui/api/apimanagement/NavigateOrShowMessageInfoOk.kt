/*
 * Only consumes the navigate-or-message event, without navigating; the Unit argument is ignored.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import screenstate.ApiManagementActions

fun ApiManagementFragment.NavigateOrShowMessageInfoOk(
    action: ApiManagementActions
): (Unit) -> Unit =
    { _: Unit ->
        action.consumeNavigateOrShowMessageInfo()
    }
