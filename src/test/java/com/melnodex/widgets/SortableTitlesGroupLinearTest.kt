/*
 * Robolectric tests of SortableTitlesGroupLinear, whose children are tagged and put into the group
 * by add. For SortableTitleTextView children, the tests expect each title to invert the direction
 * of its own last click, starting at descending. For ComponentSortView children, they expect a
 * cycle of ascending, descending and unsorted (null), which restarts at ascending when another
 * component is clicked in between.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortableTitlesGroupLinearTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)
    private val group = SortableTitlesGroupLinear(context, null)

    private fun <V : View> add(view: V, tag: String) = view.also { it.tag = tag; group.addView(it) }

    @Test
    fun titleClickInvertsItsOwnLastDirection() {
        val price = add(SortableTitleTextView(context, null), "price").apply { text = "Price" }
        val name = add(SortableTitleTextView(context, null), "name").apply { text = "Name" }

        price.performClick()
        assertEquals("price" to false, group.selectedSort)
        price.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        assertEquals("▼Price", price.layout.text.toString())

        name.performClick()
        price.performClick()
        // Price was last descending, so it inverts to ascending even though name was clicked in
        // between, and name loses its activation.
        assertEquals("price" to true, group.selectedSort)
        assertFalse(name.isActivated)
    }

    @Test
    fun componentClicksCycleAscendingDescendingUnsorted() {
        val usdt = add(ComponentSortView(context, null), "usdt")

        val sorts = (1..4).map { usdt.performClick(); group.selectedSort }

        assertEquals(listOf("usdt" to true, "usdt" to false, "usdt" to null, "usdt" to true), sorts)
        assertTrue(usdt.isActivated)
    }

    @Test
    fun clickOnAnotherComponentRestartsAtAscending() {
        val usdt = add(ComponentSortView(context, null), "usdt")
        val btc = add(ComponentSortView(context, null), "btc")

        usdt.performClick()
        btc.performClick()
        assertFalse(usdt.isActivated)
        // Without btc's click, usdt would go on to descending; the click on another component
        // restarts it.
        usdt.performClick()

        assertEquals("usdt" to true, group.selectedSort)
    }
}
