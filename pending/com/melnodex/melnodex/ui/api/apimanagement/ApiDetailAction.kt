/*
 * Opens the detail dialog for a chosen API by navigating with ApiDetailArgs.Detail wrapping the
 * given Api.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.ui.utils.UiUtils
import apiscreen.ApiDialogArgs

class ApiDetailAction(private val fragment: ApiManagementFragment) : Function1<Api, Unit> {
    override fun invoke(param: Api) {
        // Uses the fragment's NavController and the API management navigation graph.
        UiUtils.navigate(
            navController = fragment.findNavController(),
            args = ApiDialogArgs.Detail(param),
            navGraph = R.id.navigation_api_management
        )
    }
}
