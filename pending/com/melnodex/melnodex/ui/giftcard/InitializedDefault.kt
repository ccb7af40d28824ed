/*
 * Makes a new Compose mutable Boolean state that starts as false.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InitializedDefault : Function0<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}
