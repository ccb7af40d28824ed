/*
 * Draws a row's description as 12sp end-aligned text in the theme's secondary text color, using
 * the captured text direction so the value lays out right-to-left or left-to-right as requested.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import com.melnodex.widgets.designsystem.compose.utils.secondaryText
import kotlin.jvm.internal.Lambda

internal class UserInfoRowDescription(
    private val textDirection: TextDirection,
    private val description: String,
    private val dirty: Int
): Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // When p2 masked with 0xb equals 2 while the composer is skipping, this jumps to the group
        // end instead of drawing the text.
        if (p2 and 0xb != 2 || !p1.skipping) {
            Text(
                text = description,
                fontSize = 12.sp,
                textAlign = TextAlign.End,
                style = TextStyle(
                    color = MaterialTheme.colors.secondaryText,
                    textDirection = textDirection
                )
            )
        } else
            p1.skipToGroupEnd()
    }
}
