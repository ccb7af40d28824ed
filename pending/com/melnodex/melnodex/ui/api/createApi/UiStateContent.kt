/*
 * Reads the current value of the shared State and hands it to the fragment's screen, so a new
 * state value recomposes the screen.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import zm.ApiUiState

internal class UiStateContent(
    private val fragment: CreateAndEditApiFragment,
    private val uiState: State<ApiUiState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the inverted form of the skip test: the screen runs unless the flags masked with
        // 0xB equal 2 and the composer is skipping.
        if (changed and 0xB != 2 || !composer.skipping) {
            fragment.screen(
                uiState = uiState.value,
                composer = composer,
                changed = 0x48,
            )
        } else composer.skipToGroupEnd()
    }
}
