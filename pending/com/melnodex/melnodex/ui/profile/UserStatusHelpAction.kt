/*
 * Click handler with no arguments that calls actions.help() each time it is invoked.
 */
package com.melnodex.melnodex.ui.profile

import kotlin.jvm.internal.Lambda
import profile.ProfileActions

internal class UserStatusHelpAction(
    private val actions: ProfileActions
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        actions.help()
    }
}
