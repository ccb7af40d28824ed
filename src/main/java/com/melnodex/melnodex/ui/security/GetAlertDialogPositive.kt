/*
 * Adapts a plain lambda into a callback that simply runs it when invoked.
 */
package com.melnodex.melnodex.ui.security

class GetAlertDialogPositive(
    private val onClickPositiveListener: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClickPositiveListener()
    }
}
