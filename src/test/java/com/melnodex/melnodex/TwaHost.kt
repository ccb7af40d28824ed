package com.melnodex.melnodex

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import com.google.firebase.messaging.FirebaseMessagingService
import com.melnodex.browser.HostBrowser
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The web wrapper's host under Robolectric: installs the stand-in browser (a package with a
 * browsing activity and the Custom Tabs service the wrapper binds to), starts the wrapper from its
 * launcher, hands the intents it sends to the browser, and plays the push service.
 */
class TwaHost {
    val app: Application = RuntimeEnvironment.getApplication()
    val browser: HostBrowser = Robolectric.setupService(HostBrowser::class.java)

    init {
        val pm = shadowOf(app.packageManager)
        val activity = ComponentName(BROWSER, "$BROWSER.BrowserActivity")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        val service = ComponentName(BROWSER, "$BROWSER.CustomTabsService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        val bind = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(BROWSER)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, browser.onBind(bind))
    }

    /** Starts the launcher as the home screen does, with the extras of a notification click if given. */
    fun launch(extras: Bundle = Bundle()): ActivityController<LauncherActivity> = Robolectric.buildActivity(
        LauncherActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity::class.java).putExtras(extras),
    ).setup()

    /** Runs the main looper for the given time, handing every intent the wrapper sends to the browser. */
    fun run(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 100).toInt()) {
            looper.idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(app).nextStartedActivity }.forEach {
                println("LAUNCHER: sends $it")
                if (it.`package` == BROWSER) browser.open(it)
            }
        }
    }

    /** The push service delivers a message or a new token to the wrapper's messaging service. */
    fun push(intent: Intent) {
        Robolectric.buildService(MelnodexFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    fun pushMessage(vararg data: Pair<String, String>) =
        push(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).apply { data.forEach { (k, v) -> putExtra(k, v) } })

    fun issueToken(token: String) = push(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token))

    /** The messages the page received, as JSON, with the bridge's handshake left out. */
    fun pageMessages(): List<JSONObject> = browser.pageInbox.map(::JSONObject).filter { it.getString("type") != "TWA_BRIDGE_READY" }

    companion object {
        const val BROWSER = "org.example.browser"
    }
}
