/*
 * Tests the AmountEditText widget. Its plus and minus images change an amount by etChangeStep. The
 * amount is shown in an inner DecimalEditText. Views are built from a themed context and a
 * Robolectric attribute set. Two extension helpers click a child view by id and read the inner
 * field's text.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AmountEditTextTest {

    private val context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    /**
     * The !! makes the test fail at once if the layout has no view with that id.
     */
    private fun AmountEditText.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun AmountEditText.text() = findViewById<DecimalEditText>(R.id.inner_et)!!.text.toString()

    @Test
    fun plusAddsTheChangeStep() {
        val view = AmountEditText(context, Robolectric.buildAttributeSet().build())
        view.etChangeStep = BigDecimal("0.5")

        view.click(R.id.img_plus)
        view.click(R.id.img_plus)

        // From an empty start the amount goes 0 → 0.5 → 1.0. The text keeps the step's one
        // fraction digit.
        assertEquals("1.0", view.text())
    }

    @Test
    fun minusStopsAtZero() {
        val view = AmountEditText(context, Robolectric.buildAttributeSet().build())
        view.etAmount = BigDecimal("0.5")

        view.click(R.id.img_minus)

        // Compared with BigDecimal.ZERO by equals, so the value must be exactly 0 with scale 0,
        // and "0.0" would not match.
        assertEquals(BigDecimal.ZERO, view.etAmount)
        assertEquals("0", view.text())
    }

    @Test
    fun zeroShowsTheHintInsteadOfADigit() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.etHint, "Amount").build()
        val view = AmountEditText(context, attrs)

        view.click(R.id.img_plus)
        // Plus then minus brings the amount back to zero. At zero the inner field is expected to
        // be empty and show the etHint text.
        view.click(R.id.img_minus)

        val inner = view.findViewById<DecimalEditText>(R.id.inner_et)!!
        assertEquals("", inner.text.toString())
        assertEquals("Amount", inner.hint)
    }
}
