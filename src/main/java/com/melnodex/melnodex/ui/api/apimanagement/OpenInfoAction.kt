/*
 * Opens the info page; does nothing if the fragment has no activity.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import extensions.openUrl

fun ApiManagementFragment.OpenInfoAction(): () -> Unit = {
    activity?.openUrl("https://exchange.example/info/api-management/")
}
