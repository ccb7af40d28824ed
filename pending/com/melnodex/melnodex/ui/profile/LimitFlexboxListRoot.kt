/*
 * Recomposes ProfileFragment.LimitFlexboxList for the captured fragment and possibly null perk, so
 * the perk row can be redrawn alone.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import model.UserLevelPerk

internal class LimitFlexboxListRoot(
    private val fragment: ProfileFragment,
    private val userLevelPerk: UserLevelPerk?,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // rhs is unused; the stored changed flags are passed on with bit 0 set.
        return ProfileFragment.LimitFlexboxList(fragment, userLevelPerk, lhs, changed or 1)
    }

}
