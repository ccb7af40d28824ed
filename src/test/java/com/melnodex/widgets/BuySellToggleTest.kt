/*
 * Tests that BuySellToggle highlights one half according to state. The toggle is laid out at
 * 400×60, drawn into a bitmap of the same size, and one pixel near each edge is sampled. "sell"
 * fills the right half with the sell colour. "buy" fills the left half with the buy colour. The
 * other half shows the background_2 colour.
 */
package com.melnodex.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.View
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
class BuySellToggleTest {

    private val context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    /** The colours at the left and right edges of the drawn toggle. */
    private fun BuySellToggle.edgeColors(): Pair<Int, Int> {
        val bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // Samples 3 px in from the left and right edges at mid-height, inside each half and away
        // from any rounded edge.
        return bitmap.getPixel(3, 30) to bitmap.getPixel(396, 30)
    }

    @Test
    fun stateSellFillsTheSellHalfAndAnyOtherStateTheBuyHalf() {
        val toggle = BuySellToggle(context, Robolectric.buildAttributeSet().addAttribute(R.attr.state, "sell").build())
        // Fixed to left-to-right, so the sell and buy halves are not mirrored to the other sides.
        toggle.layoutDirection = View.LAYOUT_DIRECTION_LTR
        toggle.layout(0, 0, 400, 60)
        val sell = ContextCompat.getColor(context, R.color.sell)
        val buy = ContextCompat.getColor(context, R.color.buy)
        val background = ContextCompat.getColor(context, R.color.background_2)

        // "sell" puts the sell colour on the right edge and leaves the left edge as background.
        assertEquals(background to sell, toggle.edgeColors())

        // Changing state at run time must redraw with the buy colour on the left edge.
        toggle.state = "buy"
        assertEquals(buy to background, toggle.edgeColors())
    }
}
