/*
 * Opens the questionnaire sheets by navigating straight to their destination on top of the
 * dashboard, with a modalType argument choosing which sheet appears. It waits until the expected
 * text shows, then clicks Compose buttons and fields through the harness. Results are read from
 * the user's KYC record on the exchange server. After a valid answer, each test expects navigation
 * to return to the dashboard, and the screen, nav, state, button, field and waitFor members come
 * from the harness base class.
 */
package com.melnodex.melnodex.ui.promotion

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.ComposeScreenHarness
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.server.ExchangeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ratingbar.RatingBarView

/**
 * The older KYC flow's questionnaire sheets: "how did you find us" and the rating with its
 * comment. Nothing in the code opens them, so the tests open their destination through the
 * navigation controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class QuestionnaireTest : ComposeScreenHarness() {

    private fun openSheet(login: String, modalType: String, shown: String): ExchangeState.User {
        // logIn returns a pair whose second part carries the user record that the checks below
        // read.
        val user = SessionTest.logIn(login).second.user
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        // The modalType argument picks the sheet: one value opens the hearing question, the other
        // the rating.
        nav.navigate(R.id.navigation_promotion_questionnaire, bundleOf("modalType" to modalType))
        waitFor("the sheet") { shows(shown) }
        return user
    }

    /**
     * Depth-first search for the first RatingBarView at or below this view, or null when none
     * exists.
     */
    private fun View.ratingBar(): RatingBarView? = this as? RatingBarView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).ratingBar() } }

    @Test
    fun theAnswerIsRefusedUntilAnOptionIsChosenThenItIsKeptAndTheSheetCloses() {
        val user = openSheet("survey20a@example.com", "TYPE_AUTH_REVIEW_TWO", "How did you find us?")

        button("Confirm").performClick()
        waitFor("no answer refused") { shows("Choose an answer") }
        assertNull(state.kyc.of(user).hearing)
        // The refused answer keeps the user on the sheet with nothing stored.
        assertEquals(R.id.navigation_promotion_questionnaire, nav.currentDestination?.id)

        button("Social media").performClick()
        button("Confirm").performClick()
        waitFor("the answer kept") { state.kyc.of(user).hearing == "Social media" }
        waitFor("back on the dashboard") { nav.currentDestination?.id == R.id.navigation_dashboard }
    }

    @Test
    fun theRatingGreetsTheUserAndSendsTheStarsChosenWithTheComment() {
        val user = state.findUser("survey20b@example.com") ?: state.addUser("survey20b@example.com", "Secret-123")
        user.firstName = "Sara"
        user.lastName = "Karimi"
        openSheet("survey20b@example.com", "TYPE_AUTH_REVIEW_ONE", "Dear Sara Karimi")

        // Child index 3 is the fourth star, which is why the stored rating is 4.
        main.window.decorView.ratingBar()!!.getChildAt(3).performClick()
        field(0).performTextInput("Quick and clear")
        button("Save survey").performClick()
        waitFor("the rating kept") { state.kyc.of(user).rating == 4 }
        assertEquals("Quick and clear", state.kyc.of(user).ratingComment)
        waitFor("back on the dashboard") { nav.currentDestination?.id == R.id.navigation_dashboard }
    }
}
