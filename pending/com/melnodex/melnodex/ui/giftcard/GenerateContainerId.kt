/*
 * Makes a new Compose mutable state holding a fresh id from View.generateViewId().
 */
package com.melnodex.melnodex.ui.giftcard

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class GenerateContainerId : Function0<MutableState<Int>> {
    override fun invoke() = mutableStateOf(View.generateViewId())

}
