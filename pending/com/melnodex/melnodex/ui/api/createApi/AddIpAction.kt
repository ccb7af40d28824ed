/*
 * Checks the text in the shared Compose state against the IP address pattern. A match is passed to
 * the form's ipList action and the field is cleared; a mismatch shows an error on the fragment's
 * view.
 */
package com.melnodex.melnodex.ui.api.createApi

import android.util.Patterns
import androidx.compose.runtime.MutableState
import apiform.ApiActions
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showMessage

internal class AddIpAction(
    private val fragment: CreateAndEditApiFragment,
    private val actionAndEdit: ApiActions,
    private val stateDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // An empty field does nothing, so a blank submit shows no error.
        if (stateDelegate.value.isNotEmpty()) {
            if (!Patterns.IP_ADDRESS.matcher(stateDelegate.value).matches())
                showMessage(
                    context = fragment.requireContext(),
                    message = fragment.requireContext().getString(R.string.invalid_ip_format),
                    it = fragment.requireView(),
                    isError = true
                )
            else {
                actionAndEdit.ipList(stateDelegate.value)
                // Only a valid entry is cleared, so an invalid one stays in the field to be
                // corrected.
                stateDelegate.value = ""
            }
        }
    }
}
