/*
 * A stateless action object whose invocation also does nothing and returns Unit.
 */
package com.melnodex.melnodex.ui.wallet

object AlertDialogDismissAction : () -> Unit {
    override fun invoke() = Unit
}
