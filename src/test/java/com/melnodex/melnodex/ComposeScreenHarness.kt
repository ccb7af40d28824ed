/*
 * Gives Compose screen tests of MainActivity their shared helpers. A subclass sets screen to an
 * opened MainActivity, finds fields and buttons through the Compose rule, and reads what is shown
 * through Screen. waitFor pumps the main looper between checks. The server starts once per class,
 * before any test runs, and close ends the activity after each test.
 */
package com.melnodex.melnodex

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A test of a Compose screen of MainActivity over the replacement server: its fields, buttons and texts. */
abstract class ComposeScreenHarness {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property starts this sandbox's server and points the base-URL system
            // property at it before any test opens the app.
            AppStart.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    protected var screen: ActivityController<MainActivity>? = null
    /**
     * This fails with a NullPointerException if a test reads it before setting screen.
     */
    protected val main get() = screen!!.get()
    protected val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    protected val state get() = AppStart.server.state

    /**
     * The index counts over every node that takes text, in semantics-tree order, so field(1) is
     * the second such field.
     */
    protected fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    protected fun button(text: String, index: Int = 0): SemanticsNodeInteraction =
        compose.onAllNodes(hasText(text) and hasClickAction())[index]

    protected fun shows(text: String) = Screen.visibleTexts(main.window.decorView).any { text in it }

    /** What a failed wait prints besides the screen's texts and the server's last requests. */
    protected open val detail get() = ""

    /**
     * Each poll advances the main looper by 100 ms and sleeps 20 ms so that network answers can
     * arrive. If check() has not held after 15 seconds, the failure reports the screen's texts,
     * the server's last five requests and detail.
     */
    protected fun waitFor(what: String, check: () -> Boolean) = try {
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()
        }
    } catch (e: Throwable) {
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(main.window.decorView)}; server: " +
            "${AppStart.server.requests.takeLast(5)}$detail", e)
    }

    @After
    fun close() {
        // The safe calls let a test that never set screen still pass through close.
        screen?.pause()?.stop()?.destroy()
        // One second of real time lets the destroyed screen's animations stop before the next test
        // starts.
        AppStart.idle(1)
    }
}
