/*
 * Checks that CircularProgressBar clamps progress: 1.5 reads back as 1, and −0.5 as 0.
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
class CircularProgressBarTest {

    @Test
    fun progressIsKeptBetweenZeroAndOne() {
        val bar = CircularProgressBar(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex),
            Robolectric.buildAttributeSet().build()
        )
        // Animation is turned off so that the progress getter returns the clamped value at once.
        bar.isAnimationEnabled = false

        bar.progress = 1.5f
        assertEquals(1f, bar.progress)
        bar.progress = -0.5f
        assertEquals(0f, bar.progress)
    }
}
