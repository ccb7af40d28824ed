package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Mirrors [content] (an arrow) in a right-to-left layout, so it points the way back. */
@Composable
fun RtlAwareComposable(content: @Composable () -> Unit) {
    val mirrored = LocalLayoutDirection.current == LayoutDirection.Rtl
    Box(Modifier.scale(scaleX = if (mirrored) -1f else 1f, scaleY = 1f)) { content() }
}
