/*
 * Checks that LocaleManager.setLocale returns a context whose resources use the requested
 * language, "fa" here, laid out right to left as that language is written.
 */
package com.melnodex.melnodex.prefs

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    @Test
    fun setLocaleGivesAContextInThatLanguage() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        // The result is a new context, which is what the assertions read, rather than the
        // application context passed in.
        val localized = LocaleManager.setLocale("fa", context)

        assertEquals("fa", localized.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, localized.resources.configuration.layoutDirection)
    }
}
