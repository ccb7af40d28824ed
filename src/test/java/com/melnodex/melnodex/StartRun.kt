package com.melnodex.melnodex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.melnodex.melnodex.ui.introapp.IntroSliderActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the app from its launcher against
 * the replacement server, follows it to the screen it settles on, prints that screen and its
 * visible text, and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartRun {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun start() {
        var screen: Activity = AppStart.launch().get()
        var next: Intent? = AppStart.nextScreen(screen)
        while (next != null) {
            println("START: ${screen.javaClass.simpleName} opened ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val opened = try {
                Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            } catch (e: RuntimeException) {
                println("START: ${next.component?.className} could not be shown: ${generateSequence<Throwable>(e) { it.cause }.last()}")
                break
            }
            screen = opened
            next = AppStart.nextScreen(screen, seconds = 3)
            // On a first start the intro slider waits for its start button, as a person would press it.
            if (next == null && screen is IntroSliderActivity) {
                screen.findViewById<View>(R.id.btnStartApp).performClick()
                next = AppStart.nextScreen(screen, seconds = 3)
            }
        }
        val root = screen.window.decorView
        println("START: reached ${screen.javaClass.name}")
        println("START: visible text: ${Screen.visibleTexts(root)}")
        println("START: screenshot ${screenshot(root, screen.javaClass.simpleName)}")
    }

    private fun screenshot(view: View, name: String): String {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
