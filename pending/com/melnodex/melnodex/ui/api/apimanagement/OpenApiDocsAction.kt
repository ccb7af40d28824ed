/*
 * Opens the API management info page through openUrl, using the fragment's activity as context.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import extensions.openUrl

class OpenApiDocsAction(private val fragment: ApiManagementFragment) : Function0<Unit> {
    override fun invoke() { 
        // If the fragment has no activity, such as when detached, nothing is opened.
        fragment.activity?.let { openUrl(it, "https://www.exchange.example/info/api-management") } 
    }
}
