package com.melnodex.melnodex.utils.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Flips the content horizontally in right-to-left layouts (arrows that point "forward"). */
fun Modifier.mirrorInRtl(): Modifier = composed {
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) scale(-1f, 1f) else this
}
