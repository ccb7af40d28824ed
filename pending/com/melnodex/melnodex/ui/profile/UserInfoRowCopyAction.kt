/*
 * Click handler with no arguments that passes the captured description string to onCopyClicked
 * each time it runs.
 */
package com.melnodex.melnodex.ui.profile

import kotlin.jvm.internal.Lambda

internal class UserInfoRowCopyAction(
    private val onCopyClicked: (String) -> Unit,
    private val description: String
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onCopyClicked(description)
    }
}
