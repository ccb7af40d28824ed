/*
 * Re-invokes the fragment's UserStatusHelp with the captured actions on the given composer,
 * passing changed with its lowest bit set; for example, 2 becomes 3.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import profile.ProfileActions

internal class UserStatusHelpRecompose(
    private val fragment: ProfileFragment,
    private val actions: ProfileActions,
    private val changed: Int
): Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p: Composer, i: Int) {
        fragment.UserStatusHelp(
            actions,
            p,
            changed or 1
        )
    }
}
