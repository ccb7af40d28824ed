/*
 * Adds an animated shimmer to a modifier chain. An infinite transition drives a progress value
 * from 0 to 1 that restarts every durationMs milliseconds. Each time the block runs, it wraps that
 * value, a remembered Paint and a remembered shimmer object in a new ShimmerModifier.
 */
package com.melnodex.melnodex.utils.shimmer

import a1.r_2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Paint

import fr.f_2

fun Modifier.shimmer(
    durationMs: Int,
    shimmerTheme: f_2
): Modifier = composed {
    var start by remember { mutableStateOf(0f) }
    val transition = rememberInfiniteTransition()
    // Reading value here makes the composed block recompose on every animation frame, which yields
    // a fresh ShimmerModifier with the current progress.
    start = transition.animateFloat(
        0f,
        1f,
        infiniteRepeatable(
            tween(durationMs, easing = r_2.b()),
            repeatMode = RepeatMode.Restart
        )
    ).value
    val paint = remember { Paint() }
    // Built once from shimmerTheme. Because remember has no key, a different shimmerTheme passed
    // later does not rebuild it.
    val shimmer = remember {
        shimmerTheme.g().a(
            shimmerTheme.c(),
            shimmerTheme.b(),
            shimmerTheme.d(),
            shimmerTheme.e(),
            shimmerTheme.f(),
            shimmerTheme.h()
        )
    }

    ShimmerModifier(
        shimmer, start, paint
    )
}
