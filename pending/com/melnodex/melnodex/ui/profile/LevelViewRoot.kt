/*
 * Recomposes ProfileFragment.LevelView with every captured argument, including the modifier, so
 * the runtime can redraw one level block alone; rhs is ignored.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class LevelViewRoot(
    private val fragment: ProfileFragment,
    private val title: String,
    private val taker: Int?,
    private val maker: Int?,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // Taker is passed before maker here, the same order in which the fields are stored.
        return ProfileFragment.LevelView(fragment, title, taker, maker, modifier, lhs, changed or 1)
    }

}
