/*
 * Draws the profile app bar as the list's sticky header. It passes the login flag, the navigate
 * action and a remembered callback to ProfileAppBar. The callback is cached in the composer's slot
 * and rebuilt only when the actions object changes.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import profile.ProfileActions
import profile.ProfileState

internal class StickyHeaderContent(
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int,
) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(stickyHeader: LazyItemScope, composer: Composer, alwaysValue: Int) {
        if ((alwaysValue and 0x51) == 0x10 && composer.skipping)
            composer.skipToGroupEnd()
        else {
            val isUserLoggedIn = state.isUserLoggedIn
            val navigateAction = actions.onNavigateClick
            // The copy action is remembered until the actions change
            composer.startReplaceableGroup(1157296644)
            val actionsChanged = composer.changed(actions)
            var copyUid = composer.rememberedValue()
            // A new ProfileAppBarNavigateAction is stored when the actions object changed or when
            // no value has been remembered yet. Otherwise the earlier instance is reused.
            if (actionsChanged || copyUid == Composer.Empty) {
                copyUid = ProfileAppBarNavigateAction(action = actions)
                composer.updateRememberedValue(copyUid)
            }
            composer.endReplaceableGroup()
            // The third argument is the remembered callback, which runs onCopyUidClick. The second
            // argument is onNavigateClick, taken directly from the actions.
            ProfileAppBar(
                isUserLoggedIn,
                navigateAction,
                copyUid as () -> Unit,
                composer,
                0x0,
                0x0
            )
        }
    }
}
