/*
 * Drives the app's identity-verification screens end to end against the exchange server that
 * AppStart holds. Each test logs a user in and opens MainActivity through the authentication link
 * or the plain main screen. It then reads the visible texts, taps Compose nodes or views, and
 * checks both the navigation destination and the server's KYC record. The server state is reached
 * through AppStart rather than built per test, so tests that preset a user find it or add it, and
 * a change to shared data such as the level perks is undone in a finally block. After every test,
 * close resets the server-down flag, dismisses the latest dialog and closes any opened screen.
 */
package com.melnodex.melnodex.ui.promotion

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedFragment
import com.melnodex.server.KycState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Identity verification (KYC): the overview of the levels, the not-verified notice, the base level's steps. */
@RunWith(RobolectricTestRunner::class)
class KycTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only reads the property, so whatever start-up its getter or first initialisation
            // performs happens once, before the first test of the class.
            AppStart.server
        }

        const val LINK = "exchange-application://exchange.example/authentication"
    }

    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws if a test reads it before a screen is opened; every helper below assumes screen was
     * set first.
     */
    private val main get() = screen!!.get()
    private val nav: NavController get() = MainScreen.navController(screen!!)
    private val state get() = AppStart.server.state
    /**
     * A getter, so every read takes a fresh snapshot of the activity window's texts; tests copy it
     * into a val when several checks must see the same screen.
     */
    private val texts get() = Screen.visibleTexts(main.window.decorView)

    @After
    fun close() {
        // Resets the flag a test may have raised (the server-down test does), so the next test
        // starts with a working server.
        AppStart.server.down = false
        ShadowDialog.getLatestDialog()?.dismiss()
        screen?.let(MainScreen::close)
    }

    /** The overview of a logged-in [login], opened by the authentication link, once it has loaded. */
    private fun openOverview(login: String): com.melnodex.server.ExchangeState.User {
        // The login has to exist before the link opens, because the overview loads the logged-in
        // user's level as it starts.
        SessionTest.logIn(login)
        screen = MainScreen.open(LINK)
        AppStart.idle(2)
        // This version's "What's new" shows over the first screen; the user closes it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        // The non-null assertion relies on logging in having left this user in the server's state;
        // the returned user is the record later checks read and change.
        return state.findUser(login)!!
    }

    @Test
    fun theAuthenticationLinkShowsEachLevelWithItsPerksStepsAndTheUsersCurrentLevel() {
        openOverview("kyc-overview@example.com")

        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
        val shown = texts
        assertTrue(shown.toString(), shown.containsAll(listOf("Verified e-mail or mobile",
            "Mobile number", "Personal information", "Selfie video", "Rial deposit", "Your current level",
            "Upgrade to authenticated", "Upgrade to special authenticated")))
        // A freshly logged-in user has nothing submitted, so the waiting label must not appear.
        assertFalse(shown.toString(), "Under review" in shown)
    }

    @Test
    fun anExchangeWithTwoLevelsShowsTheOverviewWithTheThirdLevelWithoutItsPerks() {
        // Index 2 is the third entry, so the exchange reports only two levels' perks. It is put
        // back at the same index in finally, so later tests see the full list even when an
        // assertion fails.
        val third = state.levelPerks.removeAt(2)
        try {
            openOverview("kyc-two-levels@example.com")
            assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
            assertTrue(texts.toString(), texts.containsAll(listOf("Your current level", "Upgrade to special authenticated")))
        } finally {
            state.levelPerks.add(2, third)
        }
    }

    @Test
    fun aSubmissionWaitsUnderReviewAndItsAcceptanceOrRejectionShowsOnTheOverview() {
        // Find-or-add lets the test run against a server state that already holds this user from
        // an earlier run.
        val user = state.findUser("kyc-review@example.com") ?: state.addUser("kyc-review@example.com", "Secret-123")
        // Presets a verified mobile and a pending base review directly on the record, so the
        // overview opens in the waiting state without walking through the form.
        state.kyc.of(user).apply { mobile = "09120000001"; mobileVerified = true; baseReview = KycState.Review.PENDING }
        openOverview("kyc-review@example.com")
        assertTrue(texts.toString(), "Under review" in texts && "Upgrade to authenticated" !in texts)

        // Rejected: the level may be asked for again; nothing waits.
        assertTrue(state.kyc.review(user, accepted = false, reason = "blurred photo"))
        assertFalse(state.kyc.review(user, accepted = true))
        // The overview only loads its state as it opens, so the screen is closed and reopened to
        // see the review's outcome.
        MainScreen.close(screen!!)
        screen = MainScreen.open(LINK)
        AppStart.idle(2)
        assertTrue(texts.toString(), "Under review" !in texts && "Upgrade to authenticated" in texts)

        // Accepted: the user is at the second level, and the special level comes next.
        state.kyc.of(user).baseReview = KycState.Review.PENDING
        assertTrue(state.kyc.review(user, accepted = true))
        MainScreen.close(screen!!)
        screen = MainScreen.open(LINK)
        AppStart.idle(2)
        val shown = texts
        // After acceptance the user's level is 2, which is why the base level's upgrade button
        // disappears and the special one is offered.
        assertEquals(2L, user.kycLevel)
        assertTrue(shown.toString(), "Upgrade to authenticated" !in shown && "Your current level" in shown &&
            "Upgrade to special authenticated" in shown)
    }

    @Test
    fun withTheServerDownTheOverviewStopsLoadingAndShowsTheLevelsWithoutAState() {
        SessionTest.logIn("kyc-down@example.com")
        // Raised before the screen opens, so the overview's first load already fails.
        AppStart.server.down = true
        screen = MainScreen.open(LINK)
        AppStart.idle(3)

        val shown = texts
        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
        // The screen's title still shows but no level is marked as current, since the user's state
        // never arrived.
        assertTrue(shown.toString(), "Authentication" in shown && "Your current level" !in shown)
    }

    @Test
    fun aCompletedBaseLevelShowsTheCongratulationWithTheNextLevelsPerks() {
        openOverview("kyc-done@example.com")
        // The nav host's child fragment manager holds the destinations, and the last fragment
        // there is the overview on top.
        val overview = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        // Sends the same result the overview listens for. The base level is finished and the
        // number is not the user's own, which is why the dialog's text must start with the
        // not-registered notice.
        overview.parentFragmentManager.setFragmentResult(PromotionStateFragment.SUCCESS_PROMOTION_LEVEL_COMPLETE,
            bundleOf(PromotionStateFragment.IS_BASE_FINISHED to true, PromotionStateFragment.IS_USER_OWNS_NUMBER to false))
        AppStart.idle(3)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val shown = Screen.visibleTexts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Authenticated level", "Continue to the special level",
            "Rial withdraw")) && shown.any { it.startsWith("The mobile number is not registered") })
    }

    @Test
    // Drawn natively: the form's scroll bar, once it fades, never stops asking for frames with the legacy canvas.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNotVerifiedNoticeShowsBelowTheLevelWithRialAndItsButtonOpensTheProfileForm() {
        SessionTest.logIn("kyc-notice@example.com")
        screen = MainScreen.open()
        // Embedded in a screen of the app's graph, as bank cards and rial deposit hold it.
        val host = FrameLayout(main).apply { id = View.generateViewId() }
        main.findViewById<ViewGroup>(android.R.id.content).addView(host)
        // Navigation looks up the controller by walking up the view tree, so setting it on the
        // host lets the embedded fragment navigate with the app's graph.
        Navigation.setViewNavController(host, nav)
        val notice = NotAuthenticatedFragment()
        // commitNow creates the fragment's view at once, so requireView below does not fail.
        main.supportFragmentManager.beginTransaction().add(host.id, notice).commitNow()
        AppStart.idle(2)

        assertEquals(View.VISIBLE, notice.requireView().visibility)
        assertTrue(Screen.visibleTexts(notice.requireView()).contains("Go to authentication"))
        notice.binding.btnGoToProfileSettings.performClick()
        // Runs the queued main-thread work so the click's navigation is finished before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_profile_settings, nav.currentDestination?.id)

        // At the second level rial is open: the notice stays hidden.
        state.findUser("kyc-notice@example.com")!!.kycLevel = 2
        // A second, fresh instance is added so the notice is built again after the level is raised
        // on the server.
        val verified = NotAuthenticatedFragment()
        main.supportFragmentManager.beginTransaction().add(host.id, verified).commitNow()
        AppStart.idle(2)
        assertEquals(View.GONE, verified.requireView().visibility)
    }

    /** Taps the Compose node or view with [text] in the window on top. */
    private fun tap(text: String) {
        // Asks for a tappable match in the top window. On a miss it fails with that window's
        // visible texts, which shows what was on screen.
        val target = Screen.find(top(), text, tappable = true) ?: throw AssertionError("no $text in ${Screen.visibleTexts(top())}")
        Screen.tap(target)
        AppStart.idle(2)
    }

    private fun type(field: String, text: String) {
        val target = Screen.find(top(), field) ?: throw AssertionError("no $field in ${Screen.visibleTexts(top())}")
        // Screen.type reports whether the text could be entered, and a false result fails the test
        // here rather than at a later, less clear check.
        assertTrue(Screen.type(target, text))
        AppStart.idle(2)
    }

    /** The window on top (a dialog, a drop-down's pop-up), else the activity's. */
    private fun top(): View {
        // Reaches the platform's WindowManagerGlobal through reflection; its mViews list holds the
        // root view of each window that has been added, most recent last.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // Takes the last shown window whose context chain reaches this activity. Each
        // ContextWrapper is unwrapped through baseContext, so dialogs and pop-ups built on a
        // wrapped activity context still match. With no match it falls back to the activity's own
        // window.
        return ReflectionHelpers.getField<List<View>>(global, "mViews").lastOrNull { view ->
            view.isShown && generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === main }
        } ?: main.window.decorView
    }

    @Test
    fun theBaseLevelTakesTheMobileItsCodeAndPersonalInfoAndSendsThemToReview() {
        val user = openOverview("kyc-base@example.com")
        tap("Upgrade to authenticated")
        assertEquals(R.id.navigation_promotion_level, nav.currentDestination?.id)

        // The mobile number and the code the server sent to it.
        type("Mobile number", "09121112233")
        tap("Save and get the code")
        // The server records each outgoing message; the last one going to the typed number shows
        // the code was sent there.
        assertEquals("09121112233", state.messages.last().to)
        type("Enter the code sent to", state.lastCode()!!)
        // Entering the code is enough to verify the number: no button is tapped between typing and
        // this check.
        assertTrue(state.kyc.of(user).mobileVerified)

        // Personal info: the button waits for a ten-digit national ID.
        type("Full name", "علی رضایی")
        tap("Save and continue")
        // With only the name filled, the tap submits nothing and no base review exists yet.
        assertEquals(null, state.kyc.of(user).baseReview)
        type("National ID", "0012345678")
        tap("Save and continue")

        assertEquals(KycState.Review.PENDING, state.kyc.of(user).baseReview)
        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
        // Submitting opens a dialog over the overview, which is dismissed before the overview's
        // texts are read.
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        assertTrue(texts.toString(), "Under review" in texts)
    }

    @Test
    fun aWrongMobileCodeIsRefusedWithTheServersMessageAndTheNumberStaysUnverified() {
        val user = openOverview("kyc-wrong-code@example.com")
        tap("Upgrade to authenticated")
        type("Mobile number", "09121112244")
        tap("Save and get the code")
        // Types whichever of the two six-digit codes differs from the one the server sent, so the
        // entered code is always wrong.
        assertTrue(Screen.type(Screen.find(top(), "Enter the code sent to")!!, if (state.lastCode() == "000000") "111111" else "000000"))

        // The refusal shows in a snackbar for a short while only.
        val end = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        // Polls in small steps instead of idling once, because the snackbar shows only briefly and
        // a long idle could pass it. Each round advances the main looper's clock by 50 ms and
        // sleeps 20 ms of real time so that background work can answer.
        while ("the code is wrong" !in texts) {
            check(System.nanoTime() < end) { "no refusal: $texts" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertFalse(state.kyc.of(user).mobileVerified)
        // The personal-info step never opened, because the flow stays on the mobile step after the
        // refusal.
        assertTrue(texts.toString(), "Full name" !in texts)
    }

    /** Picks a photo as the person would: the upload box, Gallery, then the gallery's and the crop's answers with a file. */
    private fun pickPhoto() {
        // FileProvider keeps the folders of the first data folder it served; each test has its own.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        tap("Upload image")
        tap("Gallery")
        // 64 bytes holding 0 to 63; the special-level test later checks that an upload of exactly
        // this size was stored.
        val photo = File.createTempFile("kyc", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Two requests follow one another: the gallery pick, then the crop.
        repeat(2) {
            val request = shadowOf(main).nextStartedActivityForResult.intent
            @Suppress("DEPRECATION")
            val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
            // The gallery request has no output URI, so it is answered with the file's URI as the
            // result data.
            if (output == null) shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            else {
                // A request with an output URI expects the file written there. The copy assumes
                // that URI names a file in the cache's images folder under its last path segment,
                // and the empty answer tells the app the file is ready.
                photo.copyTo(File(File(main.cacheDir, "images"), output.lastPathSegment!!), overwrite = true)
                shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent())
            }
            AppStart.idle(1)
        }
    }

    @Test
    fun theSpecialLevelTakesTheOwnPhoneItsCodeTheDocumentsAndTheSelfieVideoThenGoesToReview() {
        // Presets a user already at level 2 with an accepted base review and verified details, so
        // the overview offers the special level straight away.
        val user = state.findUser("kyc21@example.com") ?: state.addUser("kyc21@example.com", "Secret-123")
        user.kycLevel = 2
        state.kyc.of(user).apply {
            mobile = "09120000021"; mobileVerified = true; name = "علی رضایی"; nationalId = "0012345678"
            baseReview = KycState.Review.ACCEPTED
        }
        openOverview("kyc21@example.com")
        // Granted so the selfie step can use the camera without a permission prompt.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        tap("Upgrade to special authenticated")

        // A phone registered to the user's own national ID, and the code sent to it.
        type("Mobile number", "09121110021")
        tap("Save and get the code")
        assertEquals("09121110021", state.messages.last().to)
        type("Enter the code sent to 09121110021", state.lastCode()!!)
        val record = state.kyc.of(user)
        // Only the owned-phone flag is checked; the base mobile on the record was preset and stays
        // as it was.
        assertTrue(record.ownsPhoneVerified)

        // The documents and the address, its state chosen from the server's list.
        type("National card serial number", "1G23456789")
        type("Postal code", "1377137712")
        // The state's field is the tappable node below its title.
        val title = Screen.find(top(), "State") as SemanticsNode
        // Flattens a node's subtree depth-first, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Climbs to the root through parent links, flattens the whole tree, skips every node
        // before the title in that order, and invokes the OnClick action of the first clickable
        // node after it, which opens the list of states.
        all(generateSequence(title) { it.parent }.last()).dropWhile { it.id != title.id }
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle(1)
        tap("Isfahan")
        type("Home address", "خیابان آزادی، پلاک ۱۰")
        pickPhoto()
        tap("Save and continue")
        assertTrue(record.hasPersonalDoc)
        // Exactly one upload, of kind document_1, whose 64 bytes match the picked photo's file.
        assertEquals(listOf("document_1" to 64), record.uploads.map { it.kind to it.size })

        // The selfie video: the new card, the notice read, recorded until its countdown ends, then sent.
        tap("Continue")
        tap("Confirm")
        tap("Record video")
        // Idles long enough for the recording countdown to finish; only then is Record again
        // offered.
        AppStart.idle(5)
        assertTrue(texts.toString(), "Record again" in texts)
        tap("Send")
        assertEquals("selfie_video", record.uploads.last().kind)
        // Sending the video submits the special level for review and returns to the overview.
        assertEquals(KycState.Review.PENDING, record.specialReview)
        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
    }

    @Test
    fun aForeignNationalSendsADocumentPhotoThenOnTheNextVisitASelfieAndTheLevelGoesToReview() {
        val user = state.findUser("alpha15@example.com") ?: state.addUser("alpha15@example.com", "Secret-123")
        // A verified mobile on the record makes the base level start at the personal-info step.
        state.kyc.of(user).apply { mobile = "09120000015"; mobileVerified = true }
        openOverview("alpha15@example.com")

        // The personal info step: the ticked box asks for a document photo instead of the national ID.
        tap("Upgrade to authenticated")
        type("Full name", "جان اسمیت")
        tap("I am a foreign national")
        pickPhoto()
        tap("Save and continue")
        val record = state.kyc.of(user)
        // Ticking the foreign-national box records nationality as 1.
        assertEquals(1, record.nationality)
        assertEquals(listOf("identity_document_1"), record.uploads.map { it.kind })
        // The document photo alone does not submit the level; the review waits for the selfie.
        assertEquals(null, record.baseReview)

        // The level's next visit asks for the selfie with the document; Confirm sends it to review.
        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        tap("Upgrade to authenticated")
        // The same helper answers the selfie's pick and crop requests with the same photo file.
        pickPhoto()
        tap("Confirm")
        // The selfie is added after the document, and confirming it sets the base review to
        // pending.
        assertEquals(listOf("identity_document_1", "selfie"), record.uploads.map { it.kind })
        assertEquals(KycState.Review.PENDING, record.baseReview)
        assertEquals(R.id.navigation_promotion_statefragment, nav.currentDestination?.id)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        assertTrue(texts.toString(), "Under review" in texts)
    }
}
