/*
 * Supplies a do-nothing callback, used as a dialog's negative-button listener.
 */
package com.melnodex.melnodex.ui.security

internal object GetAlertDialogNoOp : Function0<Unit> {
    override fun invoke() {
        // Empty Method
    }
}
