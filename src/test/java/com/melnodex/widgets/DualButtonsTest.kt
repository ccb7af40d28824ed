/*
 * Tests DualButtons, a view with an enable button and a disable button set up from attributes.
 * dualButtons builds one from any number of attribute and value pairs. enableBtn finds the enable
 * button by id. The tests cover which setter switches the enable button on, how the isLoading
 * attribute blanks and blocks it, and which view a click action receives.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DualButtonsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)

    private fun dualButtons(vararg attrs: Pair<Int, String>) = DualButtons(
        context,
        Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
    )

    private val DualButtons.enableBtn get() = findViewById<Button>(R.id.enable_btn)

    @Test
    fun onlySetIsActiveEnableBtnSwitchesTheEnableButton() {
        val buttons = dualButtons(R.attr.isActiveEnableBtn to "false")
        assertFalse(buttons.enableBtn.isEnabled)

        buttons.setActiveEnableBtn(true)
        // setActiveEnableBtn(true) leaves the button disabled; only setIsActiveEnableBtn below
        // changes it.
        assertFalse(buttons.enableBtn.isEnabled)
        buttons.setIsActiveEnableBtn(true)
        assertTrue(buttons.enableBtn.isEnabled)
    }

    @Test
    fun loadingAttributeStartsWithTheEnableButtonBlankAndBlocked() {
        val buttons = dualButtons(R.attr.enableText to "Confirm", R.attr.disableText to "Cancel", R.attr.isLoading to "true")

        assertEquals("", buttons.enableBtn.text.toString())
        // While loading, the enable button shows no text and cannot be clicked, but the disable
        // button keeps its text.
        assertFalse(buttons.enableBtn.isClickable)
        assertEquals("Cancel", buttons.findViewById<Button>(R.id.disable_btn).text.toString())

        buttons.setIsLoading(false)
        // Turning loading off brings back the enableText attribute's text.
        assertEquals("Confirm", buttons.enableBtn.text.toString())
    }

    @Test
    fun clickActionReceivesTheButtonNotTheView() {
        val buttons = dualButtons()
        var clicked: View? = null
        buttons.setEnableClickAction { clicked = it }

        buttons.enableBtn.performClick()

        // assertSame checks that the listener got the enable button itself, not the DualButtons
        // view around it.
        assertSame(buttons.enableBtn, clicked)
    }
}
