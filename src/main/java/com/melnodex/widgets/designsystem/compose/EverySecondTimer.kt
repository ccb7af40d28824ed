/*
 * Draws a circular countdown: a full ring in the inactive colour, overlaid by an active ring that
 * grows one step per second. Once the active ring is full, onFinishOccurred is called. Counting
 * begins only while needToStart is true, and progress is kept across recompositions.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay

@Composable
fun EverySecondTimer(
    needToStart: MutableState<Boolean>,
    countDownTarget: Int,
    onFinishOccurred: () -> Unit,
    size: Dp,
    strokeWidth: Dp,
    inactiveColor: Color,
    activeColor: Color
) {
    val progress = remember { mutableStateOf(0.0f) }
    // For example, countDownTarget 5 gives 0.2 per tick.
    val progressUpdate = 1f / countDownTarget

    if (needToStart.value) {
        // Keyed on Unit, the effect starts once when this branch enters composition, and is
        // cancelled if needToStart turns false.
        LaunchedEffect(Unit) {
            // This is equivalent to progress < 1; with a target of 5, five one-second ticks of 0.2
            // fill the ring.
            while (progress.value * countDownTarget < countDownTarget) {
                delay(1000)
                progress.value += progressUpdate
            }
            onFinishOccurred()
        }
    }

    Box(modifier = Modifier) {
        // Drawn first at full progress as the track, so the active ring paints over it.
        CircularProgressIndicator(
            progress = 1f,
            modifier = Modifier.size(size),
            color = inactiveColor,
            strokeWidth = strokeWidth
        )
        CircularProgressIndicator(
            progress = progress.value,
            modifier = Modifier.size(size),
            color = activeColor,
            strokeWidth = strokeWidth
        )
    }
}
