package com.melnodex.melnodex.ui.pricealert

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import config.AppConfig
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A pair's daily price notification: the switch's ViewModel schedules the hourly worker for the pair,
 * the worker posts the pair's price and its day's change from the exchange, and turning it off cancels it.
 */
@RunWith(RobolectricTestRunner::class)
class PairAlertTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    private val btcIrt get() = AppStart.server.state.pairs.first { it.id == 11L }
    private val startPrice = btcIrt.price

    @After
    fun close() {
        btcIrt.price = startPrice
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** Runs the main looper until [done] holds. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (!done()) {
            check(System.nanoTime() < end) { "no $what after ${AppStart.server.requests.takeLast(6)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Runs the pair's periodic work as its scheduler does once its hour is up (as WorkManager's own test
     * scheduler does: the work's enqueue time moved an hour back, then started). WorkManager's database
     * takes no queries on the main thread.
     */
    private fun runWhenDue(id: UUID) {
        // WorkManager lets go of a finished run on the main thread: until then it takes no new start of the work.
        shadowOf(Looper.getMainLooper()).idle()
        val workManager = WorkManagerImpl.getInstance(AppStart.context)
        thread {
            val specs = workManager.workDatabase.workSpecDao()
            specs.setLastEnqueuedTime(id.toString(), specs.getWorkSpec(id.toString())!!.lastEnqueueTime - TimeUnit.HOURS.toMillis(1))
        }.join()
        workManager.startWork(StartStopToken(WorkGenerationalId(id.toString(), 0)))
    }

    /** How many of its periods the work has run (from WorkManager's database, off the main thread). */
    private fun periodCount(id: UUID): Int {
        var count = 0
        thread { count = WorkManagerImpl.getInstance(AppStart.context).workDatabase.workSpecDao().getWorkSpec(id.toString())!!.periodCount }.join()
        return count
    }

    private fun notifications() = shadowOf(AppStart.context.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Test
    fun theSwitchSchedulesTheWorkerWhichPostsThePairsRiseAndFallUntilItIsTurnedOff() {
        AppStart.skipIntro()
        start = AppStart.launch()
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(screen!!.get())
        AppStart.idle(2)
        val viewModel = ViewModelProvider(screen!!.get())[PairAlertViewModel::class.java]
        viewModel.observeLocalAlert(11)
        viewModel.dailyLocalAlertStatus.observe(screen!!.get()) {}
        AppStart.idle(1)
        assertEquals(false, viewModel.dailyLocalAlertStatus.value)

        viewModel.updateAlertWork(11, true, AppStart.context)
        waitUntil("the alert stored") { viewModel.dailyLocalAlertStatus.value == true }
        val workManager = WorkManager.getInstance(AppStart.context)
        val work = workManager.getWorkInfosForUniqueWork("work11").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // BTC/IRT opened the day at 6,000,000,000 rial; it rises to 6,300,000,000 (5%).
        btcIrt.price = "6300000000"
        runWhenDue(work.id)
        val rise = AppStart.context.getString(R.string.message_title_pair_local_alert_last_change,
            AppStart.context.getString(R.string.persian_increase), "5.0", "BTC")
        waitUntil("the rise's notification") { notifications().any { it.second == rise } }
        val title = notifications().single { it.second == rise }.first
        val price = if (AppConfig.isTomanActive()) "630000000" else "6300000000"
        assertTrue(title, " BTC " in title && " $price " in title)

        // An hour later it has fallen to 5,700,000,000 (-5%).
        btcIrt.price = "5700000000"
        waitUntil("the work enqueued for its next hour") { periodCount(work.id) == 1 }
        runWhenDue(work.id)
        val fall = AppStart.context.getString(R.string.message_title_pair_local_alert_last_change,
            AppStart.context.getString(R.string.persian_decrease), "5.0", "BTC")
        waitUntil("the fall's notification") { notifications().any { it.second == fall } }

        viewModel.updateAlertWork(11, false, AppStart.context)
        waitUntil("the alert removed") { viewModel.dailyLocalAlertStatus.value == false }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("work11").get().single().state)
    }
}
