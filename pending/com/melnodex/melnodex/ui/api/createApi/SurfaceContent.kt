/*
 * Composes the material Surface and places the state-driven screen inside it by wrapping
 * UiStateContent in a composable lambda with a fixed group key. Both the fragment and the State
 * object are passed down unchanged.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import zm.ApiUiState

internal class SurfaceContent(
    private val fragment: CreateAndEditApiFragment,
    private val uiState: State<ApiUiState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the Surface entirely when the flags masked with 0xB equal 2 and the composer is
        // skipping.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Surface(
                content = composableLambda(
                    composer,
                    -679290203,
                    true,
                    UiStateContent(fragment, uiState),
                ),
                composer = composer,
                changed = 0x180000,
            )
        }
    }
}
