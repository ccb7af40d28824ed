package com.melnodex.widgets.designsystem.compose.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the integer part of a plain number in groups of three digits ("1234567.891" shows as
 * "1,234,567.891"). Only the display changes: the field's value stays the plain number.
 */
class CurrencyVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val integerEnd = raw.indexOf('.').let { if (it < 0) raw.length else it }
        val shown = StringBuilder()
        raw.forEachIndexed { index, c ->
            if (index in 1 until integerEnd && (integerEnd - index) % 3 == 0) shown.append(',')
            shown.append(c)
        }
        // Commas in front of an offset of the plain text.
        fun commasBefore(offset: Int): Int {
            val digits = minOf(offset, integerEnd)
            return if (digits == 0) 0 else (integerEnd - 1) / 3 - (integerEnd - digits) / 3
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = offset + commasBefore(offset)

            override fun transformedToOriginal(offset: Int): Int =
                (0..raw.length).last { it + commasBefore(it) <= offset }
        }
        return TransformedText(AnnotatedString(shown.toString()), mapping)
    }
}
