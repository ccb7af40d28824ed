/*
 * Tests ChangePercentLabel, which picks a box colour and a trend icon from the sign of
 * dailyChangePercent. The label is measured at a fixed width of 100 px and laid out once for all
 * tests. boxColor sets a percent, draws the label into a bitmap of the label's size and reads one
 * pixel near the left edge. Graphics run in native mode so that those pixels are real.
 */
package com.melnodex.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePercentLabelTest {

    private val context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    private val label = ChangePercentLabel(
        context,
        Robolectric.buildAttributeSet().addAttribute(R.attr.boxAlpha, "1").build()
    ).apply {
        // The width is exactly 100, and UNSPECIFIED lets the label choose its own height, which
        // boxColor then uses.
        measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /** The box colour at the middle of the label's left edge. */
    private fun boxColor(percent: Float): Int {
        label.dailyChangePercent = percent
        val bitmap = Bitmap.createBitmap(label.width, label.height, Bitmap.Config.ARGB_8888)
        label.draw(Canvas(bitmap))
        // Reads 2 px from the left at half the height, which the test expects to fall inside the
        // box.
        return bitmap.getPixel(2, label.height / 2)
    }

    @Test
    fun boxColourFollowsTheSignOfTheChange() {
        assertEquals(ContextCompat.getColor(context, R.color.bg_positive), boxColor(2.5f))
        assertEquals(ContextCompat.getColor(context, R.color.bg_negative), boxColor(-2.5f))
        // Negative zero must count as neutral, like zero, not as negative.
        assertEquals(ContextCompat.getColor(context, R.color.bg_neutral), boxColor(-0f))
    }

    @Test
    fun trendIconFollowsTheSignOfTheChange() {
        assertEquals(R.drawable.ic_up, label.getTrendIconRes(0.01f))
        assertEquals(R.drawable.ic_down, label.getTrendIconRes(-0.01f))
        // Only exact zero maps to the flat icon; ±0.01 already shows a trend.
        assertEquals(R.drawable.ic_flat, label.getTrendIconRes(0f))
    }
}
