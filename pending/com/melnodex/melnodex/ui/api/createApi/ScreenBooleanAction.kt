/*
 * Passes each Boolean it receives to the fragment's view model through onCheckedChanged; it holds
 * only the fragment.
 */
package com.melnodex.melnodex.ui.api.createApi

import kotlin.jvm.internal.Lambda

internal class ScreenBooleanAction(
    private val fragment: CreateAndEditApiFragment,
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        fragment.viewModel.onCheckedChanged(checked)
    }
}
