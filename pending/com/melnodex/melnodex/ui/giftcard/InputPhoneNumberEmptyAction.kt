/*
 * A reusable function object whose invoke does nothing, for no-op callbacks.
 */
package com.melnodex.melnodex.ui.giftcard

object InputPhoneNumberEmptyAction : () -> Unit  {
    override fun invoke() = Unit
}
