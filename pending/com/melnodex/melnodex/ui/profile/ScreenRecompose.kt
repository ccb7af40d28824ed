/*
 * Calls the fragment's Screen again with the same view model. It forces the low bit of the stored
 * flags and ignores the composer's own value.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer

internal class ScreenRecompose(
    private val fragment: ProfileFragment,
    private val viewModel: ProfileViewModel,
    private val changed: Int,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, alwaysValue: Int) {
        // Forcing bit 0x1 turns a changed value of 0x6 into 0x7 for the repeated Screen call.
        fragment.Screen(
            viewModel,
            composer,
            changed or 0x1
        )
    }
}
