/*
 * Receives the scaffold's padding and wraps the body in MelnodexTheme, whose content is a
 * ScaffoldContent built from the same padding, state, actions, dirty value and fragment. Before
 * deciding whether to skip, it checks whether the padding has changed.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import profile.ProfileActions
import profile.ProfileState

internal class ScreenScaffoldContent(
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int,
    private val fragment: ProfileFragment,
) :
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, alwaysValue: Int) {
        val rawAlwaysValue: Int = alwaysValue and 0xe
        var rawAlwaysValue3 = alwaysValue

        // If the caller leaves the bits under 0xe at zero, the padding is compared here. Adding
        // 0x4 means the padding changed and adding 0x2 means it did not.
        if (rawAlwaysValue == 0x0) {
            rawAlwaysValue3 = rawAlwaysValue3 or (if (composer.changed(paddingValues)) 0x4 else 0x2)
        }

        // The body is skipped only when the bits under 0x5b equal 0x12 while skipping. With an
        // input of 0x10, unchanged padding gives 0x12 and can skip, while changed padding gives
        // 0x14 and renders.
        if ((rawAlwaysValue3 and 0x5b) != 0x12 || !composer.skipping) {
            MelnodexTheme(
                false,
                composableLambda(composer, 1779469163,
                    true,
                    ScaffoldContent(
                        paddingValues = paddingValues,
                        state = state,
                        actions = actions,
                        dirty = dirty,
                        fragment = fragment
                    )),
                composer,
                0x30,
                0x1
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
