package com.melnodex.melnodex.utils.shimmer

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Marks a part whose data has not come yet: a pale grey ground behind it. */
fun Modifier.shimmerEffect(): Modifier = background(Color.LightGray.copy(alpha = 0.3f))
