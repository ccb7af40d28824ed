/*
 * When invoked, this calls the actions' onCopyUidClick and nothing else.
 */
package com.melnodex.melnodex.ui.profile

import profile.ProfileActions

internal class ProfileAppBarNavigateAction(
    private val action: ProfileActions,
) : Function0<Unit> {
    override fun invoke() {
        action.onCopyUidClick.invoke()
    }
}
