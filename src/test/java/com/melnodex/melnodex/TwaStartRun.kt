package com.melnodex.melnodex

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's second start command (not part of the test run): starts the web wrapper from its
 * launcher with the stand-in browser, saves a screenshot of the splash under target/, and prints the
 * intents the wrapper sends to the browser and the messages it posts to the page.
 */
@RunWith(TwaTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class TwaStartRun {

    @Test
    fun start() {
        val host = TwaHost()
        val launcher = host.launch().get()
        val splash = launcher.window.decorView
        val bitmap = Bitmap.createBitmap(splash.width.coerceAtLeast(1), splash.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        splash.draw(Canvas(bitmap))
        val file = File("target/twa-start-splash.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("TWA START: ${launcher.javaClass.name} shows its splash, screenshot ${file.absolutePath}")
        host.run(4000)
        println("TWA START: the browser opened ${host.browser.opened}")
        println("TWA START: the page received ${host.browser.pageInbox}")
    }
}
