package com.melnodex.melnodex

import android.accounts.AccountManager
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.client.android.Intents
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.ui.introapp.IntroSliderActivity
import com.melnodex.server.CardsState
import com.melnodex.server.ExchangeState
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test run): starts the app from its launcher against
 * the replacement server, follows it to the screen it settles on, prints that screen and its
 * visible text, and saves a screenshot under target/. Then it takes the user's steps given as
 * `-Dsteps="..."` (see the README), printing the screen after each; `-Dserver.user=<login>:<password>`
 * adds a user to the server before the start (several, separated by ',').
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

    /** The app's activities as the system keeps them, the top last, each with the intent it was started for result with. */
    private class Shown(val controller: ActivityController<out Activity>, val request: Intent?) {
        val activity: Activity get() = controller.get()
    }

    private val stack = mutableListOf<Shown>()
    private val top: Activity get() = stack.lastOrNull()?.activity ?: error("no screen of the app is open")

    /** The launcher's activity: Robolectric keeps the intents that any activity starts, read through it. */
    private lateinit var first: Activity
    private val app: Context get() = AppStart.context

    /**
     * The Compose text fields typed into, by the name that found them: a field whose label shows only
     * while it is empty (a placeholder, given way to the typed text or its bullets) keeps its name.
     */
    private val fields = mutableMapOf<String, Int>()
    private val frame by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

    /** The last intent to another app that waits for a result (picker, camera, scanner), with the activity that waits. */
    private var waiting: Pair<Activity, Intent>? = null

    @Test
    fun start() {
        System.getProperty("server.user")?.split(',')?.forEach { spec ->
            // <login>:<password>, and :google or :sms for a user whose log-in asks for that second factor,
            // :kyc<n> for a user at KYC level n, :account for an approved bank account (suffixes combine);
            // several users separated by ','.
            var password = spec.substringAfter(':')
            val factors = generateSequence { password.substringAfterLast(':', "").takeIf { it == "google" || it == "sms" ||
                it == "account" || it.startsWith("kyc") }?.also { password = password.substringBeforeLast(':') } }.toList()
            val state = AppStart.server.state
            val user = state.addUser(spec.substringBefore(':'), password)
            if ("google" in factors) user.totpKey = ExchangeState.newTotpKey()
            if ("sms" in factors) state.auth.smsTwoFa += user.sid
            factors.firstNotNullOfOrNull { it.removePrefix("kyc").toLongOrNull() }?.let { user.kycLevel = it }
            // As the exchange's staff approve it: Bank Melli's sheba 017 (check digits 53), for deposits and withdrawals.
            if ("account" in factors) state.cards.cards += CardsState.Card(state.cards.nextId(), user.sid, "Bank Melli",
                "530170000000000000000014", "6037991234567814", 3, 1, System.currentTimeMillis() / 1000)
        }
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        stack += Shown(AppStart.launch().windowFocusChanged(true), null)
        first = top
        var next: Intent? = AppStart.nextScreen(top)
        while (next != null) {
            println("START: ${top.javaClass.simpleName} opened ${next.component?.className}")
            try {
                open(next, null)
            } catch (e: RuntimeException) {
                println("START: ${next.component?.className} could not be shown: ${rootCause(e)}")
                break
            }
            next = AppStart.nextScreen(top, seconds = 3)
            // On a first start the intro slider waits for its start button, as a person would press it,
            // unless the caller's steps take it from there.
            if (next == null && top is IntroSliderActivity && steps.isEmpty()) {
                top.findViewById<View>(R.id.btnStartApp).performClick()
                next = AppStart.nextScreen(top, seconds = 3)
            }
        }
        while (shadowOf(first).nextStartedActivityForResult != null) Unit
        dropFinished()
        val root = top.window.decorView
        println("START: reached ${top.javaClass.name}")
        println("START: visible text: ${Screen.visibleTexts(root)}")
        println("START: screenshot ${screenshot(listOf(root), "start-${top.javaClass.simpleName}")}")
        steps.forEachIndexed { i, step -> step(i + 1, step) }
    }

    private fun step(n: Int, step: String) {
        val arg = step.substringAfter(':', "")
        val problem = try {
            when (step.substringBefore(':')) {
                "tap" -> when (val target = Screen.find(topWindow(), arg, tappable = true) ?: Screen.find(topWindow(), arg)) {
                    null -> "no target \"$arg\""
                    else -> if (Screen.tap(target)) null else "\"$arg\" takes no tap"
                }
                "type" -> {
                    val name = arg.substringBefore('=')
                    when (val target = Screen.find(topWindow(), name) ?: fields[name]?.let { Screen.node(topWindow(), it) }) {
                        null -> "no field \"$name\""
                        else -> if (Screen.type(target, text(arg.substringAfter('=')))) null.also {
                            (target as? SemanticsNode)?.let(Screen::field)?.let { fields[name] = it.id }
                        } else "\"$name\" is no text field"
                    }
                }
                "back" -> back()
                "launch" -> if (stack.isEmpty()) null.also { stack += Shown(AppStart.launch().windowFocusChanged(true), null) } else "the app is still open"
                "wait" -> null.also { idle(arg.toLong()) }
                "link" -> null.also { open(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE), null) }
                "push" -> push(arg)
                "pick" -> pick(File(arg).absoluteFile)
                "scan" -> answer(Intent().putExtra(Intents.Scan.RESULT, arg).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"))
                "allow" -> allow()
                else -> "unknown step"
            }
        } catch (e: Throwable) {
            "threw ${rootCause(e)}"
        }
        val outcome = try {
            settle()
            if (stack.isEmpty()) "no screen of the app is open" else windows(top).let { windows ->
                "${top.javaClass.simpleName} ${destination(top)}: ${Screen.visibleTexts(windows.last())} ${screenshot(windows, "step-$n")}"
            }
        } catch (e: Throwable) {
            "the screen threw ${rootCause(e)}"
        }
        println("STEP $n $step${problem?.let { ": $it" } ?: ""} -> $outcome")
    }

    /** Fills `$code` (the last code the server sent) and `$totp` (the logged-in user's authenticator code) into [text]. */
    private fun text(text: String): String {
        val state = AppStart.server.state
        if ("\$totp" in text) {
            val auth = AuthConstants(app)
            val manager = AccountManager.get(app)
            val user = manager.getAccountsByType(auth.accountType).firstNotNullOfOrNull { account ->
                manager.peekAuthToken(account, auth.authTokenType)?.let { state.sessionOf(it)?.user }
            }?.takeIf { it.totpKey != null } ?: synchronized(state.sessions) { state.sessions.lastOrNull { it.user.totpKey != null }?.user }
            return text(text.replace("\$totp", user?.totpKey?.let { ExchangeState.totp(it) } ?: ""))
        }
        return text.replace("\$code", state.lastCode() ?: "")
    }

    /** The back key: to the dialog, sheet or pop-up on top, else to the activity. */
    private fun back(): String? {
        val window = topWindow()
        if (window === top.window.decorView) {
            (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        } else {
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        return null
    }

    /** Hands the data to the app's messaging service as Firebase delivers it, then opens the notification it posts. */
    private fun push(data: String): String? {
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return "the app has no messaging service"
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val before = notifications.allNotifications.size
        @Suppress("UNCHECKED_CAST")
        val instance = Robolectric.buildService(Class.forName(service.name) as Class<Service>).create().get()
        val messageClass = Class.forName("com.google.firebase.messaging.RemoteMessage")
        val bundle = Bundle().apply { data.split(',').forEach { putString(it.substringBefore('=').trim(), it.substringAfter('=', "")) } }
        instance.javaClass.getMethod("onMessageReceived", messageClass).invoke(instance, messageClass.getConstructor(Bundle::class.java).newInstance(bundle))
        idle(2)
        val posted = notifications.allNotifications.drop(before).lastOrNull() ?: return "no notification posted"
        println("STEP: notification \"${posted.extras.getCharSequence(Notification.EXTRA_TITLE)}\": ${posted.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        posted.contentIntent?.send() ?: return "the notification opens nothing"
        return null
    }

    /** Answers the picker, gallery or camera that waits with [file], as that app would. */
    private fun pick(file: File): String? {
        if (!file.isFile) return "no file $file"
        val output = waiting?.second?.let { @Suppress("DEPRECATION") it.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) }
            ?: return answer(Intent().setData(Uri.fromFile(file)))
        app.contentResolver.openOutputStream(output)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        return answer(Intent())
    }

    /** The system's permission dialog answered Allow: the permissions the app asked for last are granted and the answer handed back. */
    private fun allow(): String? {
        val request = shadowOf(top).lastRequestedPermission ?: return "the app asked for no permission"
        shadowOf(app as android.app.Application).grantPermissions(*request.requestedPermissions)
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        return null
    }

    private fun answer(data: Intent): String? {
        val (activity, request) = waiting ?: return "no other app waits for an answer"
        waiting = null
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
        return null
    }

    /**
     * Runs the app for [seconds] with its clock kept at the pace of the wall clock, so that what shows
     * for a while (a snackbar's message) is there when the step's screen is printed, as a person sees it.
     */
    private fun idle(seconds: Long) {
        val start = System.nanoTime()
        var ran = 0L
        while (System.nanoTime() - start < Duration.ofSeconds(seconds).toNanos()) {
            val now = Duration.ofNanos(System.nanoTime() - start).toMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran))
            ran = now
            // The display's frame: each window draws (the native canvas draws only when asked, and a
            // Compose root lays its content out as it draws: a dialog it opens, a state shown a moment).
            if (stack.isNotEmpty()) windows(top).forEach { it.draw(Canvas(frame)) }
            if (stack.isNotEmpty()) focus(windows(top))
            Thread.sleep(20)
        }
    }

    /**
     * The window focus, as the window manager gives it: to the newest window that takes focus (a
     * dialog over its activity, so that its text field's suggestions drop down as it is typed).
     */
    private fun focus(windows: List<View>) {
        val focused = windows.lastOrNull { ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }
        for (window in windows) if (window.hasWindowFocus() != (window === focused) && window.parent != null) {
            ReflectionHelpers.callInstanceMethod<Any>(window.parent, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, window === focused))
        }
    }

    /** Runs the app a while, following the screens it opens and printing what it hands to other apps. */
    private fun settle() {
        idle(2)
        var wait = 0
        while (true) {
            val next = shadowOf(first).nextStartedActivity
            if (next != null) {
                val request = shadowOf(first).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }?.intent
                // A new screen of the app may open the next one by itself (a splash): it gets a few seconds.
                if (open(next, request)) wait = 5
            } else if (wait-- > 0) idle(1) else break
        }
        dropFinished()
    }

    /**
     * Starts the activity of this app that [intent] resolves to, as the system would (a task cleared,
     * a single-task or single-top activity handed the new intent); an intent to another app is printed.
     */
    private fun open(intent: Intent, request: Intent?): Boolean {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            println("STEP: ${if (intent.component?.packageName == app.packageName) "no activity in the manifest for" else "to another app"}: ${describe(intent)}")
            if (request != null) waiting = top to request
            browse(intent)
            return false
        }
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.removeAt(stack.lastIndex))
        val existing = stack.indexOfLast { it.activity.javaClass.name == info.name }
        if (existing >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
                existing == stack.lastIndex && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0))) {
            while (stack.lastIndex > existing) close(stack.removeAt(stack.lastIndex))
            stack.last().controller.newIntent(intent)
            resumeTop()
            return true
        }
        stack.lastOrNull()?.takeIf { resumed(it.activity) }?.controller?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        stack += Shown(Robolectric.buildActivity(cls, Intent(intent).setClassName(app, info.name)).setup(), request)
        AppStart.shown(top)
        stack.last().controller.windowFocusChanged(true)
        return true
    }

    /**
     * A page of the replacement server (the payment gateway's) opened in the browser: the browser
     * loads it, and the page's redirect is printed (a run follows a link back to the app with `link:`).
     */
    private fun browse(intent: Intent) {
        val url = intent.dataString?.takeIf { intent.action == Intent.ACTION_VIEW && it.startsWith(AppStart.server.baseUrl) } ?: return
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        println("STEP: the browser opened $url: HTTP ${connection.responseCode}, to ${connection.getHeaderField("Location")}")
        connection.disconnect()
    }

    /** Takes finished activities off the stack, handing each one's result to the activity below it. */
    private fun dropFinished() {
        stack.filter { it.activity.isFinishing }.forEach { finished ->
            val below = stack.getOrNull(stack.indexOf(finished) - 1)
            stack.remove(finished)
            close(finished)
            if (finished.request != null && below != null) {
                shadowOf(below.activity).receiveResult(finished.request, shadowOf(finished.activity).resultCode, shadowOf(finished.activity).resultIntent)
            }
        }
        resumeTop()
    }

    private fun close(shown: Shown) {
        if (resumed(shown.activity)) shown.controller.pause().stop()
        shown.controller.destroy()
    }

    private fun resumeTop() {
        val shown = stack.lastOrNull()?.takeIf { !resumed(it.activity) } ?: return
        shown.controller.restart().resume()
        AppStart.shown(shown.activity)
        shown.controller.windowFocusChanged(true)
    }

    private fun resumed(activity: Activity) =
        (activity as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** The windows of [activity]: its own, then the dialogs, sheets and pop-ups that show on it, newest on top. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return listOf(activity.window.decorView) + ReflectionHelpers.getField<List<View>>(global, "mViews").filter { view ->
            view.isShown && view !== activity.window.decorView &&
                generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }
    }

    private fun topWindow(): View = windows(top).last()

    /** The id name of the navigation destination shown in [activity], or "-". */
    private fun destination(activity: Activity): String {
        fun hosts(manager: FragmentManager): List<NavHostFragment> =
            manager.fragments.filter { it.isAdded }.flatMap { listOfNotNull(it as? NavHostFragment) + hosts(it.childFragmentManager) }
        val id = hosts((activity as? FragmentActivity ?: return "-").supportFragmentManager)
            .lastOrNull { it.view?.isShown == true }?.navController?.currentDestination?.id ?: return "-"
        return runCatching { activity.resources.getResourceEntryName(id) }.getOrDefault(id.toString())
    }

    private fun describe(intent: Intent): String = "action=${intent.action} data=${intent.dataString}" +
        (intent.component?.let { " component=${it.className}" } ?: "") +
        intent.extras?.keySet().orEmpty().joinToString("") { key ->
            @Suppress("DEPRECATION") val value = intent.extras?.get(key)
            " $key=${if (value is Intent) "[${describe(value)}]" else value}"
        }

    private fun rootCause(e: Throwable) = generateSequence(e) { it.cause }.last().toString()

    /** Draws [windows] one over another, as the screen shows them, into target/<name>.png. */
    private fun screenshot(windows: List<View>, name: String): String {
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { view ->
            val params = view.layoutParams as? WindowManager.LayoutParams
            if (view !== root && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Placed as the window manager places it: by its gravity and offsets on the activity's window.
            val at = Rect().also {
                if (view !== root && params != null) Gravity.apply(params.gravity, view.width, view.height, Rect(0, 0, root.width, root.height), params.x, params.y, it)
            }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
