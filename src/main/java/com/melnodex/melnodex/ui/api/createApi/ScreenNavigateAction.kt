/*
 * Navigates from the create API destination to the edit step. It passes a title and a message
 * chosen by whether the view model's api has an id, along with the view model's base api.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

internal class ScreenNavigateAction(
    private val fragment: CreateAndEditApiFragment,
) : () -> Unit {
    override fun invoke() {
        // A null id, including the case where api itself is null, selects the create strings, and
        // any id selects the edit strings; requireContext throws if the fragment is not attached.
        UiUtils.navigate(
            navController = fragment.findNavController(),
            directions = ApiNavigation.EditApiArgs(
                title = if (fragment.viewModel.api?.id == null) fragment.requireContext()
                    .getString(R.string.createApi) else fragment.requireContext()
                    .getString(R.string.editApi),
                message = if (fragment.viewModel.api?.id == null) fragment.requireContext()
                    .getString(R.string.createMassage)
                else fragment.requireContext().getString(R.string.editMessage),
                baseApi = fragment.viewModel.baseApi,
            ),
            fromId = R.id.navigation_create_api
        )
    }
}
