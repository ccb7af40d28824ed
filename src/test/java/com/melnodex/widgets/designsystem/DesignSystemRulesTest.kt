/*
 * Robolectric tests of the Compose design-system widgets: the currency and plain text fields, the
 * change-percent label, the tab switcher and the switch. Each test composes one widget through the
 * compose rule and finds its node by semantics (a set-text action, a test tag or its text). It
 * then drives the node with text input or clicks and checks either what the callback received or
 * the text layout that was drawn. Callbacks write into local variables, which are read after
 * waitForIdle so the input and any recomposition it causes have finished.
 */
package com.melnodex.widgets.designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.ChangePercentLabel
import com.melnodex.widgets.designsystem.compose.MelnodexCurrencyTextField
import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher
import com.melnodex.widgets.designsystem.compose.MelnodexSwitch
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules of the design-system widgets that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class DesignSystemRulesTest {

    private val compose = createComposeRule()

    /** Our manifest doesn't declare ui-test-manifest's ComponentActivity, so the rule's activity is registered here. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        // The registration runs in the lambda itself while the chain is applied around the test,
        // so the statement comes back unchanged.
        base
    }.around(compose)

    private val field get() = compose.onNode(hasSetTextAction())

    /**
     * This reads the field's EditableText semantics, which hold the text as displayed, so the
     * grouping test sees the commas; the result is empty when the node has none.
     */
    private fun SemanticsNodeInteraction.shownText(): String =
        fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    @Test
    fun currencyFieldPassesOnOnlyDigitsOnePointAndTheAllowedDecimals() {
        var received: String? = null
        var value by mutableStateOf("")
        compose.setContent {
            MelnodexCurrencyTextField(value = value, onValueChanged = { received = it; value = it }, showPrecision = 2)
        }
        // Traced with two decimals: the letter goes, the first point stays, the second point goes,
        // and of 6, 7 and 8 after the point only 6 and 7 stay, giving 12345.67.
        field.performTextInput("12a345.6.78")
        compose.waitForIdle()
        assertEquals("12345.67", received)
    }

    @Test
    fun currencyFieldGroupsTheIntegerPartOnlyOnScreen() {
        // The value holds no separators and showPrecision is not given; the test expects commas
        // only on screen, with all three decimals kept.
        compose.setContent { MelnodexCurrencyTextField(value = "1234567.891", onValueChanged = {}) }
        assertEquals("1,234,567.891", field.shownText())
    }

    @Test
    fun textFieldDropsAnEditLongerThanMaxLength() {
        var received: String? = null
        compose.setContent { MelnodexTextField(value = "12345", onValueChanged = { received = it }, maxLength = 6) }
        // Five characters plus two make seven, over the limit of six, so the callback is expected
        // never to run and received stays null.
        field.performTextInput("67")
        compose.waitForIdle()
        assertEquals(null, received)
    }

    @Test
    fun changePercentShowsNoSignAndColoursBySign() {
        compose.setContent {
            Column {
                listOf(2.5f, -2.5f, 0f).forEach { ChangePercentLabel(percent = it, backgroundAlpha = 0f) }
            }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Matched by order: the negative label drops its minus sign and only its colour tells it
        // apart, and zero shows one decimal in the neutral colour.
        val expected = listOf(
            "2.5%" to R.color.positive_dark,
            "2.5%" to R.color.negative_light,
            "0.0%" to R.color.neutral,
        )
        // The test relies on each label carrying this tag; the nodes come back in the Column's
        // order, matching the indexes of expected.
        val labels = compose.onAllNodesWithTag("ChangePercent")
        expected.forEachIndexed { i, (text, color) ->
            val layouts = mutableListOf<TextLayoutResult>()
            // The action fills layouts with the label's text layout, whose input holds the drawn
            // text and its style; !! fails the test if the node lacks the action.
            labels[i].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
            assertEquals(text, layouts[0].layoutInput.text.text)
            assertEquals(Color(context.getColor(color)), layouts[0].layoutInput.style.color)
        }
    }

    @Test
    fun tabSwitcherReportsTheTappedTab() {
        var selected = -1
        compose.setContent { MelnodexTabSwitcher(tabs = listOf("Buy", "Sell"), onSelect = { selected = it }) }
        compose.onNodeWithText("Sell").performClick()
        assertEquals(1, selected)
    }

    @Test
    fun tabSwitcherDrawsAnUnselectedTabInTheTextColour() {
        var onSurface = Color.Unspecified
        compose.setContent {
            // onSurface is captured while MelnodexTheme composes; the switcher sits beside the
            // theme rather than inside it, and Sell is the tab no tap has selected.
            MelnodexTheme { onSurface = MaterialTheme.colors.onSurface }
            MelnodexTabSwitcher(tabs = listOf("Buy", "Sell"), onSelect = {})
        }
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Sell").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(onSurface, layouts[0].layoutInput.style.color)
    }

    @Test
    fun switchReportsTheStateATapTurnsItTo() {
        var reported: Boolean? = null
        // The tag goes on a Box that wraps the switch, so click() with no position taps the Box's
        // centre, where the switch is.
        compose.setContent { Box(Modifier.testTag("switch")) { MelnodexSwitch(switchON = false, onClick = { reported = it }) } }
        compose.onNodeWithTag("switch").performTouchInput { click() }
        compose.waitForIdle()
        assertEquals(true, reported)
    }

    @Test
    fun switchFollowsTheStateItsParentSets() {
        var on by mutableStateOf(false)
        var reported: Boolean? = null
        compose.setContent { Box(Modifier.testTag("switch")) { MelnodexSwitch(switchON = on, onClick = { reported = it }) } }
        compose.waitForIdle()
        on = true
        // The parent turns the switch on after the first composition; this wait lets the switch
        // recompose with true before the tap.
        compose.waitForIdle()
        // A tap on a switch that shows on turns it off.
        compose.onNodeWithTag("switch").performTouchInput { click() }
        compose.waitForIdle()
        assertEquals(false, reported)
    }
}
