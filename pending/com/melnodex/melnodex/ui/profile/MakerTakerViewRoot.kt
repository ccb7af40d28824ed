/*
 * Recomposes one ProfileFragment.MakerTakerView row from the captured title and nullable rate; the
 * runtime's rhs is ignored.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class MakerTakerViewRoot(
    private val fragment: ProfileFragment,
    private val title: String,
    private val takerOrMaker: Int?,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // The captured changed flags are forwarded with bit 0 set.
        return ProfileFragment.MakerTakerView(fragment, title, takerOrMaker, lhs, changed or 1)
    }

}
