/*
 * Checks that GotoButton hides its icon image when no icon is given, while the arrow image set
 * through arrowIcon stays visible.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GotoButtonTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    @Test
    fun missingIconHidesItsImage() {
        // Only arrowIcon is set. No main icon attribute is given, so that image should be gone.
        val button = GotoButton(context, Robolectric.buildAttributeSet().addAttribute(R.attr.arrowIcon, "@drawable/ic_up").build())

        assertEquals(View.GONE, button.findViewById<ImageView>(android.R.id.icon).visibility)
        assertEquals(View.VISIBLE, button.findViewById<ImageView>(R.id.img_arrow_icon).visibility)
    }
}
