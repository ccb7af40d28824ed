/*
 * Shows an error on the fragment's view saying the name cannot be changed. requireContext and
 * requireView throw if the fragment is detached or has no view, so this should run only while its
 * view exists.
 */
package com.melnodex.melnodex.ui.api.createApi

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showMessage

internal class ShowNameNotChangeableAction(
    private val fragment: CreateAndEditApiFragment,
) : () -> Unit {
    override fun invoke() {
        showMessage(
            context = fragment.requireContext(),
            message = fragment.requireContext()
                .getString(R.string.it_is_not_possible_to_change_the_name),
            it = fragment.requireView(),
            isError = true
        )
    }
}
