/*
 * Tests ComponentSortView's two arrow images. It checks which drawable resource each arrow was
 * created from as isActivated and isAscending change. While the view is active, the arrow opposite
 * the current direction gets the light drawable. While it is inactive, both arrows use the regular
 * drawables.
 */
package com.melnodex.widgets

import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentSortViewTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.melnodex.melnodex.R.style.Theme_Melnodex)
    /**
     * Rebuilt for every test, because JUnit creates a new test instance for each one.
     */
    private val view = ComponentSortView(context, null)

    /** The drawables of the up and down arrows. */
    private fun arrows() = listOf(R.id.imageView_componentSortView_arrowUp, R.id.imageView_componentSortView_arrowDown)
        .map { shadowOf(view.findViewById<ImageView>(it).drawable).createdFromResId }

    @Test
    fun activeDirectionLightensTheOppositeArrow() {
        view.isActivated = true

        view.isAscending = true
        // Ascending makes the up arrow light and leaves the down arrow regular.
        assertEquals(listOf(R.drawable.ic_light_small_up, R.drawable.ic_small_down), arrows())
        view.isAscending = false
        assertEquals(listOf(R.drawable.ic_small_up, R.drawable.ic_light_small_down), arrows())
    }

    @Test
    fun inactiveViewShowsRegularArrowsWhateverItsDirection() {
        view.isActivated = true
        view.isAscending = true
        // Deactivating after choosing a direction must bring both arrows back to regular.
        view.isActivated = false

        assertEquals(listOf(R.drawable.ic_small_up, R.drawable.ic_small_down), arrows())
    }
}
