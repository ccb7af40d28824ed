/*
 * Checks that PercentColorFillView clamps its ratio attributes into 0…1 when it reads them from
 * the attribute set.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PercentColorFillViewTest {

    @Test
    fun ratiosAreKeptBetweenZeroAndOne() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.verticalRatio, "1.5")
            .addAttribute(R.attr.horizontalRatio, "-0.5")
            .build()
        val view = PercentColorFillView(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex),
            attrs
        )

        // 1.5 is clamped to 1 and −0.5 to 0, so out-of-range attribute values never reach the
        // ratios.
        assertEquals(1f, view.verticalRatio)
        assertEquals(0f, view.horizontalRatio)
    }
}
