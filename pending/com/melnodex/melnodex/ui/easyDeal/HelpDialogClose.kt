/*
 * Zero-argument callback that runs the one-argument close function and passes Unit as its
 * argument.
 */
package com.melnodex.melnodex.ui.easyDeal

import kotlin.jvm.internal.Lambda

internal class HelpDialogClose(
    val closeHelpDialog: (Unit) -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        closeHelpDialog(Unit)
    }
}
