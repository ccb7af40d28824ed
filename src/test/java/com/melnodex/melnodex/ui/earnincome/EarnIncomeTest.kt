/*
 * Tests the referral screen reached from the dashboard against the shared test server. It covers
 * an invite link made in the screen's dialog, the income details for a friend's fee, and an SMS
 * invitation from a verified user. Each test opens the dashboard, logs in through the session
 * helper and taps through to the screen. It then checks the server's state and the visible texts,
 * polling because the screen's data arrives asynchronously.
 */
package com.melnodex.melnodex.ui.earnincome

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.google.android.material.tabs.TabLayout
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.profile.DefaultProfileRepository
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The referral screen from the dashboard: a new invite link made in its dialog, and the
 * income details (the income of each currency and the income history).
 */
@RunWith(RobolectricTestRunner::class)
class EarnIncomeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private lateinit var screen: ActivityController<MainActivity>
    private val main get() = screen.get()

    @After
    fun close() {
        screen.pause().stop().destroy()
        AppStart.idle(1)
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible texts once [done] holds for them, or after twenty seconds. */
    private fun textsWhen(done: (List<String>) -> Boolean): List<String> {
        // Up to twenty rounds, each checking the texts and then idling once. If done never holds,
        // the last texts are returned anyway, and the caller's assertion fails with them.
        repeat(20) {
            Screen.visibleTexts(main.window.decorView).let { if (done(it)) return it }
            AppStart.idle(1)
        }
        return Screen.visibleTexts(main.window.decorView)
    }

    @Test
    fun aLinkMadeInItsDialogIsListedWithItsShare() {
        screen = DashboardTest.openDashboard()
        // The log-in comes after the dashboard is open, as the log-in screen would do it, and the
        // idle lets the app pick up the account.
        val (_, session) = SessionTest.logIn("profile4@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.btnGoToReferral)
        AppStart.idle(2)

        tap(R.id.btnCreateLink)
        val dialog = ShadowDialog.getLatestDialog()
        // Picks the 10% share in the dialog before creating, so the server's link must carry 10 as
        // the user's bonus.
        Screen.tap(Screen.find(dialog.window!!.decorView, "10%", tappable = true)!!)
        dialog.findViewById<View>(R.id.btnCreateLink).performClick()
        AppStart.idle(3)

        // single fails if the dialog created no link for this user or more than one.
        val link = AppStart.server.state.referrals.linksOf(session.user.sid).single()
        assertEquals(10, link.myBonus)
        // As the user's only link, it is expected to be the default.
        assertTrue(link.isDefault)
        assertTrue(!dialog.isShowing)
        // The screen shows the new link as the default one.
        val texts = textsWhen { texts -> texts.any { link.code in it } }
        assertTrue(texts.toString(), texts.any { link.code in it })
    }

    @Test
    fun aFriendsFeeShowsInTheIncomeOfItsCurrencyAndInTheHistory() {
        val state = AppStart.server.state
        screen = DashboardTest.openDashboard()
        val (_, session) = SessionTest.logIn("profile3@example.com")
        // Set up directly in server state: a default link giving the user 20. The friend signs up
        // through its code and then pays a 50000 fee in currency 2.
        val link = state.referrals.create(session.user.sid, 20, null, true)
        val friend = state.addUser("profile3.friend@example.com", "Secret-123")
        assertTrue(state.referrals.signUp(link.code, friend.sid))
        state.referrals.feePaid(friend.sid, 2L, BigDecimal("50000"))
        shadowOf(Looper.getMainLooper()).idle()

        tap(R.id.btnGoToReferral)
        AppStart.idle(2)
        tap(R.id.btnGoToDetailsIncome)
        AppStart.idle(3)

        assertEquals(R.id.navigation_incomes_detail_pager, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        var texts = textsWhen { "Currency 2" in it }
        // 10000 is the user's 20 taken as a percentage of the 50000 fee. The currency id appears
        // in the first tab as "Currency 2".
        assertTrue(texts.toString(), "10000" in texts)

        // The second tab lists the income history, where the same amount begins an entry's text.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        texts = textsWhen { texts -> texts.any { it.startsWith("10000") } }
        assertTrue(texts.toString(), texts.any { it.startsWith("10000") })
    }

    @Test
    fun aVerifiedUsersSmsInvitationGoesToTheNumber() {
        screen = DashboardTest.openDashboard()
        val (_, session) = SessionTest.logIn("profile5@example.com")
        // Level 2 on the server and the personal info in secure storage are both set before the
        // screen opens, making this user the verified one the invitation expects.
        session.user.kycLevel = 2
        SharedPreferencesAdapter(AppStart.context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE))
            .put(DefaultProfileRepository.KEY_PERSONAL_INFO, PersonalInfo(session.user.sid, session.user.username, session.user.email))
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.btnGoToReferral)
        AppStart.idle(2)

        tap(R.id.btnSendInviteSms)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etPhone)!!.setText("09120000005")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls up to twenty idles for a server message addressed to the typed number.
        val sent = { AppStart.server.state.messages.any { it.to == "09120000005" } }
        repeat(20) { if (!sent()) AppStart.idle(1) }
        assertTrue(sent())
    }
}
