/*
 * Acts as a Compose visual transformation. filter builds the dashed display text and pairs it with
 * an offset mapping, so cursor positions convert between the raw input and the display.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

// Shows at most 16 characters, grouped by four and separated with dashes.
object CardNumberVisualTransformation : VisualTransformation {
    override fun filter(number: AnnotatedString): TransformedText {
        val originalText =
            if (number.text.length >= 16) number.text.substring(0..15) else number.text
        var out = ""
        for (i in originalText.indices) {
            out += originalText[i]

            // A dash follows indices 3, 7 and 11 only, so at most three dashes are added. For
            // example, "12345" becomes "1234-5".
            if (i % 4 == 3 && (i != 15)) out += "-"
        }

        return TransformedText(
            text = AnnotatedString(out),
            // Each dash shifts the characters after it by one.
            offsetMapping = object : OffsetMapping {
                // The offset is clamped to the input length, then one step is added per full group
                // of four. For example, offset 8 gives 8 + min(2, 3) = 10, and offset 16 gives 19.
                override fun originalToTransformed(offset: Int) = offset.coerceAtMost(originalText.length).let { it + minOf(it / 4, 3) }
                // This is the reverse of the mapping above: each five display positions hold one
                // dash. For example, display offset 10 gives 10 - 2 = 8.
                override fun transformedToOriginal(offset: Int) = (offset - minOf(offset / 5, 3)).coerceAtMost(originalText.length)
            }
        )
    }
}
