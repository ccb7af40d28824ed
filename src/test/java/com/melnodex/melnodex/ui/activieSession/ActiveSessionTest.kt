/*
 * Drives the active-sessions list reached from the security screen against the test server. With
 * SMS two-factor on for the user and two extra sessions opened, deleting the first row ends that
 * session. Ending all others through the confirm dialog ends the rest, and each ending is checked
 * by sending the token to the server. Without a second factor the list does not open, and a dialog
 * appears instead. statusFor makes a raw HTTP request so that the server, not the app, tells
 * whether a token is still accepted.
 */
package com.melnodex.melnodex.ui.activieSession

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The active sessions, from the security screen: ending one, then all the others. */
@RunWith(RobolectricTestRunner::class)
class ActiveSessionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The HTTP status the server answers a request with the access [token]. */
        fun statusFor(token: String): Int = (URL(AppStart.server.baseUrl + "security/two-fa").openConnection() as HttpURLConnection)
            .run {
                setRequestProperty("Authorization", "Bearer $token")
                // Reading responseCode sends the request; the connection is closed before the code
                // is returned.
                responseCode.also { disconnect() }
            }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    /**
     * The list is measured and laid out in a 1000 by 2000 box before use, because
     * findViewHolderForAdapterPosition finds only rows that have been laid out.
     */
    private fun list() = main.findViewById<RecyclerView>(R.id.recyclerViewActiveSessionFragmentActiveSession).apply {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun sessionsOfOtherDevicesAreEndedOneOrAllAndTheirTokensRefused() {
        val login = "sessions@example.com"
        val user = state.findUser(login) ?: state.addUser(login, "Secret-123")
        // Adding the user's sid to smsTwoFa gives them a second factor, which the other test shows
        // the sessions screen requires.
        state.auth.smsTwoFa += user.sid
        val first = state.openSession(user)
        val second = state.openSession(user)
        screen = SecurityTest.openSecurity(login)
        // The app's own session is taken as the user's most recent one, opened by openSecurity
        // after first and second.
        val own = state.sessions.last { it.user == user }

        main.findViewById<View>(R.id.tvActiveSessions).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_active_session, nav.currentDestination?.id)
        // Three sessions exist but only two rows show, so the list leaves out the app's own
        // session.
        assertEquals(2, list().adapter!!.itemCount)

        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        AppStart.idle(2)
        assertEquals(1, list().adapter!!.itemCount)
        // Row 0 was first's session: its token is now refused, while second's still works.
        assertEquals(401, statusFor(first.access))
        assertEquals(200, statusFor(second.access))

        main.findViewById<View>(R.id.btnExitAllDevice).performClick()
        // The confirmation dialog is created through the main looper, so the looper is idled
        // before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(2)
        assertEquals(0, list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvEmpty).visibility)
        assertEquals(401, statusFor(second.access))
        // Ending all other devices leaves the app's own token working.
        assertEquals(200, statusFor(own.access))
    }

    @Test
    fun withoutASecondFactorTheSessionsStayClosed() {
        screen = SecurityTest.openSecurity("nosessions@example.com")
        main.findViewById<View>(R.id.tvActiveSessions).performClick()
        AppStart.idle(2)
        // Staying on the security destination shows the tap did not navigate. The dialog shown
        // instead is closed with its positive button.
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
