/*
 * Function object that negates a shared Boolean state on every call, such as a visibility flag.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.runtime.MutableState

internal class VisibilityToggle(private val visibility: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibility.value = !visibility.value
    }
}
