/*
 * Goes up one step in the fragment's navigation controller.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.navigation.fragment.findNavController

fun ApiManagementFragment.NavigateBackAction(): () -> Unit = {
    findNavController()
        .navigateUp()
}
