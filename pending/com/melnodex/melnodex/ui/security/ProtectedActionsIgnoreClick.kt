/*
 * A click handler that does nothing, for lists whose clicks are ignored.
 */
package com.melnodex.melnodex.ui.security

import pq.ReceiverDataGiftCard

object ProtectedActionsIgnoreClick : (ReceiverDataGiftCard<*>) -> Unit {
    override fun invoke(item: ReceiverDataGiftCard<*>) = Unit
}
