/*
 * A stateless action object whose invocation does nothing and returns Unit.
 */
package com.melnodex.melnodex.ui.wallet

object AlertDialogConfirmAction : () -> Unit {
    override fun invoke() = Unit
}
