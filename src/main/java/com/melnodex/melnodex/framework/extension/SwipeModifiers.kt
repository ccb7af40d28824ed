package com.melnodex.melnodex.framework.extension

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls [onSwipe] once per horizontal swipe longer than 100px: true for a swipe towards the start
 * (the next category), false towards the end.
 */
fun Modifier.detectSwipe(onSwipe: (Boolean) -> Unit): Modifier = pointerInput(Unit) {
    var distance = 0f
    detectHorizontalDragGestures(
        onDragStart = { distance = 0f },
        onDragEnd = { if (kotlin.math.abs(distance) > 100f) onSwipe(distance < 0f) },
    ) { _, dragAmount -> distance += dragAmount }
}

/** [detectSwipe], as the markets list names it. */
fun Modifier.onScroll(onSwipe: (Boolean) -> Unit) = detectSwipe(onSwipe)
