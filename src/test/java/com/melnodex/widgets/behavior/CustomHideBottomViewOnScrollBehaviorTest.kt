/*
 * Tests CustomHideBottomViewOnScrollBehavior through a subclass whose hide and show only record
 * their names in calls. scroll feeds onNestedPreScroll with a list view whose canScrollVertically
 * reads canScrollDown for positive directions and canScrollUp otherwise. Each test sets where the
 * list's ends are by flipping those flags between calls.
 */
package com.melnodex.widgets.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomHideBottomViewOnScrollBehaviorTest {
    private val calls = mutableListOf<String>()
    private val behavior = object : CustomHideBottomViewOnScrollBehavior<View>() {
        override fun hide(view: View) { calls += "hide" }
        override fun show(view: View) { calls += "show" }
    }
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val parent = CoordinatorLayout(context)
    private val child = View(context)
    private var canScrollDown = true
    private var canScrollUp = true
    private val list = object : View(context) {
        override fun canScrollVertically(direction: Int) = if (direction > 0) canScrollDown else canScrollUp
    }

    private fun scroll(dy: Int, type: Int = ViewCompat.TYPE_TOUCH) =
        behavior.onNestedPreScroll(parent, child, list, 0, dy, IntArray(2), type)

    @Test
    fun eachDirectionChangeHidesOrShowsOnce() {
        scroll(5); scroll(5); scroll(-5); scroll(-5); scroll(5)
        assertEquals(listOf("hide", "show", "hide"), calls)
    }

    @Test
    fun reachingTheBottomHidesAndTheTopShowsOncePerEnd() {
        scroll(5, type = ViewCompat.TYPE_NON_TOUCH)
        canScrollDown = false; scroll(5); scroll(5)
        canScrollDown = true; canScrollUp = false; scroll(-5, type = ViewCompat.TYPE_NON_TOUCH); scroll(-5)
        // Traced: the downward fling hides, the first scroll at the bottom hides once more and the
        // second adds nothing, and the two upward scrolls with the top reached give the two shows.
        assertEquals(listOf("hide", "hide", "show", "show"), calls)
    }
}
