/*
 * Robolectric tests of the Downloader service against the test server. Each builds the service
 * with an Intent carrying PATH and URL, creates and starts it, then idles the app until an outcome
 * appears or 20 seconds of wall time pass. The first test listens on the local broadcast manager
 * for the install intent and compares the file with what the URL serves. The second points at a
 * path the server lacks and checks that the file written beforehand is unchanged.
 */
package com.melnodex.melnodex.ui.mainActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.ui.mainActivity.downloaderService.Downloader
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The download service (nothing in the app starts it): started with a URL and a path, it downloads
 * the URL to the path in the foreground, then stops and asks for the install of the file.
 */
@RunWith(RobolectricTestRunner::class)
class DownloaderTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theServiceDownloadsTheUrlToThePathThenStopsAndAsksForTheInstall() {
        // A URL the test server answers, used only as content to download.
        val url = AppStart.server.baseUrl + "faq/categories"
        // Pre-filled with "old" so the later check shows the file was overwritten.
        val path = File(AppStart.context.cacheDir, "download.bin").also { it.writeText("old") }.path
        val installs = mutableListOf<Intent>()
        // Collects every install broadcast, so the test can require exactly one.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                installs += intent
            }
        }
        val broadcasts = LocalBroadcastManager.getInstance(AppStart.context)
        broadcasts.registerReceiver(receiver, IntentFilter(Downloader.INTENT_FOR_INSTALL_APP))
        // The broadcast manager outlives the test's application: the receiver goes with the test.
        try {
            val service = Robolectric.buildService(
                Downloader::class.java,
                Intent().putExtra(Downloader.PATH, path).putExtra(Downloader.URL, url)
            ).create().startCommand(0, 1)
            // The foreground notification exists right after start, before the download has
            // finished.
            assertNotNull(shadowOf(service.get()).lastForegroundNotification)

            // Deadline 20 seconds ahead in nanoseconds; the loop ends at the first broadcast.
            val end = System.nanoTime() + 20_000_000_000L
            while (installs.isEmpty() && System.nanoTime() < end) AppStart.idle(1)
            // single() fails on zero or several broadcasts; the one sent names the written file.
            assertEquals(path, installs.single().getStringExtra(Downloader.OUT_PUT_PATH))
            // The file holds exactly what the server returns for the URL, fetched again here.
            assertEquals(URL(url).readText(), File(path).readText())
            assertTrue(shadowOf(service.get()).isStoppedBySelf)
        } finally {
            broadcasts.unregisterReceiver(receiver)
        }
    }

    @Test
    fun aUrlTheServerDoesNotHaveKeepsTheOldFileAndStopsTheService() {
        val path = File(AppStart.context.cacheDir, "kept.bin").also { it.writeText("old") }.path
        val service = Robolectric.buildService(
            Downloader::class.java,
            Intent().putExtra(Downloader.PATH, path).putExtra(Downloader.URL, AppStart.server.baseUrl + "no/such/file")
        ).create().startCommand(0, 1)

        val end = System.nanoTime() + 20_000_000_000L
        // Idles until the service has stopped itself or the 20-second deadline passes.
        while (!shadowOf(service.get()).isStoppedBySelf && System.nanoTime() < end) AppStart.idle(1)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // The unknown URL leaves the earlier content in place.
        assertEquals("old", File(path).readText())
    }
}
