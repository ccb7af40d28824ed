package com.melnodex.widgets.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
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

    private fun scroll(dx: Int, type: Int = 0) =
        behavior.onNestedPreScroll(parent, child, child, dx, 0, IntArray(2), type)

    @Test
    fun eachDirectionChangeHidesOrShowsOnce() {
        scroll(5); scroll(5); scroll(-5); scroll(-5); scroll(5)
        assertEquals(listOf("hide", "show", "hide"), calls)
    }

    @Test
    fun reachingTheBottomHidesAndTheTopShowsOncePerEnd() {
        scroll(0, type = 1); scroll(0, type = 1); scroll(0, type = -1); scroll(0, type = -1)
        assertEquals(listOf("hide", "show"), calls)
    }
}
