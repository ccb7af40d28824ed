/*
 * Tests this module's DataBinderMapperImpl. For a view whose tag names one of the module's
 * layouts, it must return the matching binding. It throws IllegalArgumentException for a tag that
 * does not fit the layout id, and returns null for a layout id it does not know. getLayoutId maps
 * a tag string to a layout id, or to 0 for an unknown tag.
 */
package com.melnodex.widgets

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.melnodex.widgets.databinding.DialogSelectImageSourceBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val mapper = DataBinderMapperImpl()

    @Test
    fun inflatedLayoutWithItsTagGetsItsBinding() {
        // Inflated without data binding, but the root still carries the layout tag that data
        // binding writes into its layouts.
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_select_image_source, null)

        // The first argument is the binding component, passed as null here.
        val binding = mapper.getDataBinder(null, root, R.layout.dialog_select_image_source)

        assertTrue(binding is DialogSelectImageSourceBinding)
        assertSame(root, binding!!.root)
    }

    @Test(expected = IllegalArgumentException::class)
    fun wrongTagThrows() {
        // The tag names select_item_dialog while the layout id passed is dialog_selectable_item,
        // and this mismatch is what throws.
        val view = View(context).apply { tag = "layout/select_item_dialog_0" }

        mapper.getDataBinder(null, view, R.layout.dialog_selectable_item)
    }

    @Test
    fun layoutOfAnotherModuleIsNotHandled() {
        val view = View(context).apply { tag = "layout/other_0" }

        // A framework layout id is not one of this module's layouts, so the mapper returns null
        // without checking the tag.
        assertNull(mapper.getDataBinder(null, view, android.R.layout.simple_list_item_1))
    }

    @Test
    fun layoutIdIsFoundByTag() {
        assertEquals(R.layout.select_item_dialog, mapper.getLayoutId("layout/select_item_dialog_0"))
        // An unknown tag gives 0 instead of throwing.
        assertEquals(0, mapper.getLayoutId("layout/other_0"))
    }
}
