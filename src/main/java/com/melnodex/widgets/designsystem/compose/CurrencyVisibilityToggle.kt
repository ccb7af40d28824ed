/*
 * Click action that inverts the shared flag in place, so true becomes false and false becomes
 * true.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.runtime.MutableState

internal class CurrencyVisibilityToggle(
    private val visibility: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        visibility.value = !visibility.value
    }
}
