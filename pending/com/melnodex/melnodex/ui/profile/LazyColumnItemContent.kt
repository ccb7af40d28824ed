/*
 * Shows the profile view as one lazy-list item. It forwards the stored state and actions to the
 * fragment's ProfileView, unless the composer can skip it.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import profile.ProfileActions
import profile.ProfileState

internal class LazyItemProfileViewContent(
    private val fragment: ProfileFragment,
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int,
) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, alwaysValue: Int) {
        // The call is skipped only when the bits under 0x51 equal 0x10 while skipping. Otherwise
        // dirty is shifted left 3, masked to 0x70 and combined with 0x208. For example, 0x1E gives
        // 0x278.
        if ((alwaysValue and 0x51) == 0x10 && composer.skipping)
            composer.skipToGroupEnd()
        else
            fragment.ProfileView(
                state,
                actions,
                composer,
                ((dirty shl 3) and 0x70) or 0x208
            )
    }
}
