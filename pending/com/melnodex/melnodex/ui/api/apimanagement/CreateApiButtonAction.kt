/*
 * Asks the actions to create an API, passing null as its argument.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import screenstate.ApiManagementActions

fun ApiManagementFragment.CreateApiButtonAction(
    action: ApiManagementActions
): () -> Unit = { action.createApi(null) }
