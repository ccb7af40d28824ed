/*
 * Calls fragment.Screen again with the captured ApiUiState and the captured changed value with bit
 * 1 set; the incoming changed argument is not used.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiUiState
import kotlin.jvm.internal.Lambda
import t1.d_2

internal class ScreenContent(
    private val fragment: CreateAndEditApiFragment,
    private val stateAndEdit: ApiUiState,
    private val changed: Int,
) : Lambda<Unit>(2), (d_2, Int) -> Unit {

    override fun invoke(composer: d_2, changed: Int) {
        // Example: a captured changed of 4 is passed as 5, and a captured 1 stays 1.
        fragment.Screen(stateAndEdit, composer, this.changed or 1)
    }
}
