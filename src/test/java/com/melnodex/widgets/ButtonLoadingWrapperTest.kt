/*
 * Tests ButtonLoadingWrapper, which wraps a MaterialButton. setLoading(true) shows a spinner,
 * clears the button's text and icon and makes it not clickable. setLoading(false) hides the
 * spinner and restores them. The second test checks that the saved text survives a repeated
 * setLoading(true). Otherwise the blank loading text would be saved and then restored.
 */
package com.melnodex.widgets

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ButtonLoadingWrapperTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    @Test
    fun loadingSwapsTextAndIconForASpinnerAndRestoresThem() {
        val wrapper = ButtonLoadingWrapper(context, null)
        // The same Drawable instance is kept so that the check after loading can test identity
        // with assertSame.
        val icon = context.getDrawable(R.drawable.ic_up)
        val button = MaterialButton(context).apply { text = "Send"; this.icon = icon }
        wrapper.addView(button)

        wrapper.setLoading(true)
        // Advances the main looper by 500 ms, so any delayed or posted work of setLoading runs
        // before the spinner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The test expects the spinner at child index 1, after the button the test added at index
        // 0.
        val spinner = wrapper.getChildAt(1) as ProgressBar
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("", button.text.toString())
        assertNull(button.icon)
        assertFalse(button.isClickable)

        // No looper idling here, so the restore is expected to take effect as soon as the call
        // returns.
        wrapper.setLoading(false)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals("Send", button.text.toString())
        assertSame(icon, button.icon)
        assertTrue(button.isClickable)
    }

    @Test
    fun aSecondLoadingCallStillRestoresTheText() {
        val wrapper = ButtonLoadingWrapper(context, null)
        val button = MaterialButton(context).apply { text = "Send" }
        wrapper.addView(button)

        wrapper.setLoading(true)
        // The second call sees the already blanked text. The test expects the original "Send" to
        // be kept, not replaced by it.
        wrapper.setLoading(true)
        wrapper.setLoading(false)

        assertEquals("Send", button.text.toString())
    }
}
