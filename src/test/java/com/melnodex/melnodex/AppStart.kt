package com.melnodex.melnodex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melnodex.melnodex.di.NetworkModule
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.server.ExchangeServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Starts the app as its launcher does, against a replacement server on this machine, and runs the
 * main looper in real time until the app opens its next screen.
 */
object AppStart {
    /**
     * This sandbox's server. Each Robolectric sandbox (a test class drawn natively has its own) loads its own
     * AppStart and server, and the app finds the server by a system property of the whole JVM: each use
     * points that property back at this sandbox's server.
     */
    val server: ExchangeServer get() = started.also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }
    private val started by lazy { ExchangeServer() }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    init {
        watchIdle()
    }

    /**
     * Robolectric advances its clock for each frame that a view asks for, so an idle of the main looper
     * (`idle()`, and the lifecycle steps that idle) never ends while an endless animation shows. When one
     * idle lasts a minute, this prints where the main thread is and lets frames wait for the clock until
     * that idle returns, so that a stuck screen fails its test instead of hanging the whole run.
     */
    private fun watchIdle() = thread(isDaemon = true, name = "idle-watch") {
        var samples = 0
        while (true) {
            Thread.sleep(2000)
            val stack = Looper.getMainLooper()?.thread?.stackTrace ?: continue
            samples = if (stack.any { it.className.endsWith("ShadowPausedLooper\$IdlingRunnable") }) samples + 1 else 0
            if (samples == 30) {
                System.err.println("IDLE-WATCH: the main looper has idled for a minute; frames now wait for the clock:\n  " +
                    stack.take(60).joinToString("\n  "))
                ShadowChoreographer.setPaused(true)
            } else if (samples == 0 && ShadowChoreographer.isPaused()) {
                ShadowChoreographer.setPaused(false)
            }
        }
    }

    /** Marks the intro slider as seen, as the first start does. */
    fun skipIntro() = context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE)
        .edit().putInt("first_launch", 1).commit()

    fun launch(): ActivityController<StartupActivity> = Robolectric.buildActivity(
        StartupActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, StartupActivity::class.java),
    ).setup().also { shown(it.get()) }

    /**
     * Tells the activity's window that the system shows it, as the window manager does on a device
     * (Robolectric leaves the app's windows hidden, so views that wait to be seen, such as the splash
     * animation, would never start).
     */
    fun shown(activity: Activity) {
        ReflectionHelpers.callInstanceMethod<Any>(
            activity.window.decorView.viewRootImpl, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true),
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper in real time for the given seconds, so network answers arrive. */
    fun idle(seconds: Long) {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The intent of the next screen the activity opens, waiting up to the given time for it. */
    fun nextScreen(activity: Activity, seconds: Long = 15): Intent? {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
