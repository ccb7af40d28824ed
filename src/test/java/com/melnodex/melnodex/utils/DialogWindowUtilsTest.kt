/*
 * Checks that each of the two buttons of the login dialog opens its own navigation destination.
 * HostActivity shows one bare view with the nav host id and attaches a RecordingNavController to
 * it, so the dialog's navigation goes to that controller. clickLoginDialogButton builds the
 * activity, shows the dialog, clicks one button and returns the first destination id the
 * controller recorded. Each test compares that id with the screen it expects.
 */
package com.melnodex.melnodex.utils

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.melnodex.melnodex.R
import com.melnodex.melnodex.RecordingNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogWindowUtilsTest {

    /** An activity whose nav host view carries the recording controller. */
    class HostActivity : AppCompatActivity() {
        /**
         * Assigned in onCreate, before the view is attached, so it is ready when setup() returns.
         */
        lateinit var controller: RecordingNavController

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because AppCompatActivity needs an AppCompat
            // theme when it creates its views.
            setTheme(R.style.Theme_Melnodex)
            super.onCreate(savedInstanceState)
            controller = RecordingNavController(this)
            setContentView(View(this).apply { id = R.id.nav_host_fragment })
            // Attaches the controller to the view, so a navigation lookup that starts from the nav
            // host id finds the recording controller.
            Navigation.setViewNavController(findViewById(R.id.nav_host_fragment), controller)
        }
    }

    private fun clickLoginDialogButton(button: Int): Int {
        // setup() drives the activity through create, start and resume, so onCreate has already
        // set controller.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = DialogWindowUtils.loginDialog(activity, activity, activity.controller, "https://exchange.example/help/")
        dialog.show()
        // Runs the tasks that show() posted to the main looper, so the dialog is fully shown
        // before its button is clicked.
        ShadowLooper.idleMainLooper()
        dialog.getButton(button).performClick()
        // first() throws if the click recorded no destination, and that fails the test; the pair's
        // first element is compared as a destination id.
        return activity.controller.destinations.first().first
    }

    @Test
    fun loginButtonOpensLogin() {
        assertEquals(R.id.navigation_login, clickLoginDialogButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun signUpButtonOpensSignUp() {
        assertEquals(R.id.navigation_sign_up, clickLoginDialogButton(DialogInterface.BUTTON_NEGATIVE))
    }
}
