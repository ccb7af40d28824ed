/*
 * Turns a finished drag into a swipe callback: drag steps are summed while the pointer moves, and
 * the sign of the horizontal sum decides the direction.
 */
package com.melnodex.melnodex.framework.extension

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.detectSwipe(
    onSwipe: (right: Boolean) -> Unit
) = composed {
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }

    pointerInput(Unit) {
        detectDragGestures(
            onDragStart = {
                offsetX.value = 0f
                offsetY.value = 0f
            },
            onDragEnd = {
                if (offsetX.value != 0f) {
                    // Steps of +30 and -10 sum to 20, so right is true; a sum of exactly zero
                    // reports nothing.
                    onSwipe.invoke(offsetX.value > 0f)
                }
            }
        ) { _, dragAmount ->
            offsetX.value += dragAmount.x
            offsetY.value += dragAmount.y
        }
    }
}
