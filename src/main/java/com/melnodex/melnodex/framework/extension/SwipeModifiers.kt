package com.melnodex.melnodex.framework.extension

import androidx.compose.ui.Modifier

/** [detectSwipe], as the markets list names it. */
fun Modifier.onScroll(onSwipe: (Boolean) -> Unit) = detectSwipe(onSwipe)
