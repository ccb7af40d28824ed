/*
 * Runs inside a box scope and starts the chain ThemeContent, SurfaceContent, UiStateContent,
 * fragment.screen. Each layer holds the same fragment and State object, so the state value is read
 * only at the innermost layer.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import zm.ApiUiState

/**
 * Outermost layer: applies MelnodexTheme with useColors false, then the surface, then the screen
 * for the current state.
 */
internal class ThemeContent(
    private val fragment: CreateAndEditApiFragment,
    private val uiState: State<ApiUiState>,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Uses the same skip rule as the list item: when the flags masked with 0x51 equal 16 while
        // skipping, the group ends without calling the theme.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else MelnodexTheme(
            useColors = false,
            content = composableLambda(
                composer,
                1672676961,
                true,
                SurfaceContent(fragment, uiState)
            ),
            composer = composer,
            changed = 0x30,
            defaults = 0x1
        )
    }
}
