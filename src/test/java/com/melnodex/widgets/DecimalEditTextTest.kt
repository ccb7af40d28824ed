/*
 * Tests DecimalEditText, which formats typed text as a grouped decimal number and exposes it as a
 * BigDecimal value. Text set in code is reformatted on the spot. The formatting drops fraction
 * digits beyond maxFractionDigits, pads to minFractionDigits and puts a 0 before a leading
 * separator. Setting value writes formatted text back.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DecimalEditTextTest {

    /**
     * A new field is built for each test, so limits set in one test do not carry over to the next.
     */
    private val field = DecimalEditText(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)
    )

    @Test
    fun typedTextIsGroupedAndParsed() {
        field.setText("1234567.5")

        // The test expects a comma every three digits and a dot as the decimal separator, while
        // value keeps the ungrouped number.
        assertEquals("1,234,567.5", field.text.toString())
        assertEquals(BigDecimal("1234567.5"), field.value)
    }

    @Test
    fun fractionDigitsBeyondTheMaximumAreDropped() {
        field.maxFractionDigits = 2
        field.setText("1.2345")

        // Four fraction digits become two under a maximum of 2.
        assertEquals("1.23", field.text.toString())
    }

    @Test
    fun missingFractionDigitsArePaddedToTheMinimum() {
        field.minFractionDigits = 2
        field.setText("5")

        // A whole number gains two zero fraction digits under a minimum of 2.
        assertEquals("5.00", field.text.toString())
    }

    @Test
    fun leadingDecimalSeparatorGetsAZero() {
        field.setText(".5")

        assertEquals("0.5", field.text.toString())
    }

    @Test
    fun settingTheValueWritesGroupedText() {
        field.value = BigDecimal("12345.6")

        assertEquals("12,345.6", field.text.toString())
    }
}
