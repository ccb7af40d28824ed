/*
 * Tests AmountTextField. Its end icon adds changeStep to amount, and its start icon subtracts it,
 * stopping at zero. A zero amount leaves the field empty and shows inputHint as the hint, even
 * when needHint is "false". The icons are found through the Material library's own ids and clicked
 * directly.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AmountTextFieldTest {

    private val context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    @Test
    fun endIconAddsTheStepAndStartIconStopsAtZero() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.changeStep, "2").build()
        val field = AmountTextField(context, attrs)

        field.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        // compareTo ignores scale, so 2 and 2.0 both match here, while equals would also check the
        // scale.
        assertEquals(0, field.amount.compareTo(BigDecimal(2)))

        field.amount = BigDecimal("1.5")
        field.findViewById<View>(com.google.android.material.R.id.text_input_start_icon)!!.performClick()
        // With step 2, subtracting from 1.5 would go below zero. The test expects exactly
        // BigDecimal.ZERO, compared with equals and so with scale 0.
        assertEquals(BigDecimal.ZERO, field.amount)
    }

    @Test
    fun zeroAmountShowsTheHintWhenNeedHintIsOff() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.needHint, "false")
            .addAttribute(R.attr.inputHint, "Amount")
            .build()
        val field = AmountTextField(context, attrs)

        field.amount = BigDecimal.ZERO

        assertEquals("", field.editText!!.text.toString())
        // needHint is "false", but a zero amount still turns the hint on.
        assertTrue(field.isHintEnabled)
        assertEquals("Amount", field.hint)
    }
}
