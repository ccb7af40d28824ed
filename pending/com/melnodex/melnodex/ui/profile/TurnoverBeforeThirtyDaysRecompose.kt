/*
 * Re-invokes the fragment's TurnoverBeforeThirtyDays with the captured state and actions, setting
 * the lowest bit of changed, so a captured 4 is passed as 5.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import profile.ProfileActions
import profile.ProfileState

internal class TurnoverBeforeThirtyDaysRecompose(
    private val fragment: ProfileFragment,
    private val profileState: ProfileState,
    private val actions: ProfileActions,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p: Composer, i: Int) {
        fragment.TurnoverBeforeThirtyDays(
            profileState,
            actions,
            p,
            changed or 1
        )
    }
}
