/*
 * Forwards each edited API name string to the view model's onApiNameChanged handler.
 */
package com.melnodex.melnodex.ui.api.createApi

internal class ScreenApiNameAction(private val fragment: CreateAndEditApiFragment) :
    (String) -> Unit {
    override fun invoke(apiName: String) = fragment.viewModel.onApiNameChanged(apiName)
}
