/*
 * Checks that DataBindingUtil returns the generated binding class for layouts from two modules.
 * Inflating the app's splash layout gives FragmentSplashScreenBinding with its lottieLogo view
 * set. Binding an already inflated dialog layout from the widgets module gives
 * DialogSelectImageSourceBinding.
 */
package com.melnodex.melnodex.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.melnodex.melnodex.R
import com.melnodex.widgets.databinding.DialogSelectImageSourceBinding
import databinding.FragmentSplashScreenBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingUtilTest {

    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun appLayoutGetsTheAppBindingWithItsViews() {
        // The binding is requested as the general ViewDataBinding type, so the assertions check
        // which concrete class DataBindingUtil picked.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_splash_screen, null, false)

        assertTrue(binding is FragmentSplashScreenBinding)
        assertNotNull((binding as FragmentSplashScreenBinding).lottieLogo)
    }

    @Test
    fun widgetsLayoutIsBoundThroughTheMergedMapper() {
        // The view is inflated plainly, without data binding, so its binding can only come from
        // bind on the finished view.
        val view = inflater.inflate(com.melnodex.widgets.R.layout.dialog_select_image_source, null)

        assertTrue(DataBindingUtil.bind<ViewDataBinding>(view) is DialogSelectImageSourceBinding)
    }
}
