/*
 * Passes each CheckedType value it receives to the fragment's view model through
 * onCheckedTypeChanged, keeping no other state.
 */
package com.melnodex.melnodex.ui.api.createApi

import kotlin.jvm.internal.Lambda

internal class ScreenCheckedTypeAction(
    private val fragment: CreateAndEditApiFragment,
) : Lambda<Unit>(1), (CheckedType) -> Unit {

    override fun invoke(checked: CheckedType) {
        fragment.viewModel.onCheckedTypeChanged(checked)
    }
}
