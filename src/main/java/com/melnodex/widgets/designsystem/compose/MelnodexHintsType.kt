/*
 * Maps each hint kind to an accent color read from the current MaterialTheme. Because it reads the
 * theme, it must be called during composition, as MelnodexHints does for the strip and icon tint.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.melnodex.widgets.designsystem.compose.utils.getPrimaryColor

enum class MelnodexHintsType {
    ERROR,
    WARNING,
    SUCCESS,
    INFO;

    @Composable
    fun accentColor() : Color {
        return when(this) {
            ERROR -> MaterialTheme.colors.error
            WARNING -> MaterialTheme.colors.primary
            SUCCESS -> MaterialTheme.colors.getPrimaryColor()
            INFO -> MaterialTheme.colors.secondary
        }
    }
}
