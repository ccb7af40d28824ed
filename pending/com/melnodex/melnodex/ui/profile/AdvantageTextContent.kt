/*
 * Recomposes ProfileFragment.AdvantageText with the fragment and title captured here, so the
 * runtime can rerun that one text alone.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class AdvantageTextContent(
    private val infoFragment: ProfileFragment,
    private val title: String,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // rhs is ignored; the stored changed flags are passed on with bit 0 set.
        return ProfileFragment.AdvantageText(infoFragment, title, lhs, changed or 1)
    }

}
