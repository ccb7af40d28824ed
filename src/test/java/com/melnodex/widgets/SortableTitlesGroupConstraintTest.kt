/*
 * Robolectric tests of SortableTitlesGroupConstraint with two SortableTitleTextView children,
 * tagged "price" and "name" and added in that order by title, plus a listener that counts every
 * change the group reports. JUnit makes a fresh instance for each test, so the group, its titles
 * and changes start anew each time. Clicks drive selectedSort, a pair of the clicked tag and true
 * for ascending. The tests check that pair, which title is activated, the arrow drawn before the
 * label and the count.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.view.View
import androidx.databinding.InverseBindingListener
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortableTitlesGroupConstraintTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)
    private val group = SortableTitlesGroupConstraint(context, null)
    private val price = title("price", "Price")
    private val name = title("name", "Name")
    private var changes = 0

    init {
        group.selectedSortChangedListener = InverseBindingListener { changes++ }
    }

    private fun title(tag: String, label: String) =
        SortableTitleTextView(context, null).also { it.tag = tag; it.text = label; group.addView(it) }

    /** The text the title shows (its getText leaves the arrow out). */
    private fun shown(title: SortableTitleTextView): String {
        // A TextView has no layout until it is measured, so measuring first lets the drawn text,
        // arrow included, be read.
        title.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return title.layout.text.toString()
    }

    @Test
    fun clickActivatesTitleAscendingAndReportsIt() {
        price.performClick()

        assertTrue(price.isActivated)
        assertFalse(name.isActivated)
        assertEquals("price" to true, group.selectedSort)
        assertEquals("▲Price", shown(price))
        assertEquals("Price", price.text)
        assertEquals(1, changes)
    }

    @Test
    fun secondClickFlipsToDescendingAndAnotherTitleStartsAscending() {
        price.performClick()
        price.performClick()
        assertEquals("price" to false, group.selectedSort)
        assertEquals("▼Price", shown(price))

        name.performClick()
        assertEquals("name" to true, group.selectedSort)
        assertEquals("Price", shown(price))
        assertEquals("▲Name", shown(name))
        // There are three changes, one for each click: the first price click, its flip and the
        // click on name.
        assertEquals(3, changes)
    }

    @Test
    fun disabledGroupIgnoresClicks() {
        group.isEnabled = false
        price.performClick()

        assertFalse(price.isClickable)
        assertNull(group.selectedSort)
        assertEquals(0, changes)
    }

    @Test
    fun unknownSortKeyClearsTheSortAndTellsTheListener() {
        price.performClick()
        group.selectedSort = "volume" to true

        assertNull(group.selectedSort)
        assertFalse(price.isActivated)
        // There are two changes, one for the click and one for the unknown key, so a change made
        // through the setter is reported too.
        assertEquals(2, changes)
    }
}
