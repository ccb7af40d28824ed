package com.melnodex.melnodex

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web wrapper, started from its own manifest and launcher with the stand-in browser. */
@RunWith(TwaTestRunner::class)
@Config(application = Application::class)
class TwaWrapperTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own host, with an
     * empty opened list and page inbox.
     */
    private val host = TwaHost()

    /**
     * Deletes the messaging token after each test, because the launcher test expects the first
     * PUSH_STATE to carry a null token.
     */
    @After
    fun forgetToken() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    /** Starts the launcher and lets the browser open the page and the bridge finish its handshake. */
    private fun started(extras: Bundle = Bundle()): LauncherActivity = host.launch(extras).get().also { host.run(4000) }

    /**
     * Only the message types, with the bridge handshake already filtered out by pageMessages.
     */
    private fun types() = host.pageMessages().map { it.getString("type") }

    @Test
    fun launcherShowsTheSplashThenOpensTheExchangeInTheBrowserAndTheBridgeConnects() {
        val launcher = host.launch().get()
        // 1500 ms is not enough for the browser to be handed the page, so only the splash is up at
        // this point.
        host.run(1500)
        assertTrue(host.browser.opened.isEmpty())
        val splash = launcher.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background as ColorDrawable
        assertEquals(launcher.getColor(R.color.color_primary), splash.color)

        // With 4000 ms in total, the page is opened and the bridge is acknowledged.
        host.run(2500)

        // The page URL carries the webview and store query parameters.
        assertEquals(listOf(Uri.parse("https://exchange.example?webview=true&store=bazaar")), host.browser.opened)
        assertTrue(launcher.postMessageBridge.bridgeAcknowledged)
        // After the handshake, the page gets exactly one state message: no token yet, and a
        // permission status that was never asked.
        val state = host.pageMessages().single()
        assertEquals("PUSH_STATE", state.getString("type"))
        assertTrue(state.isNull("token"))
        assertEquals("NOT_DETERMINED", state.getString("status"))
    }

    @Test
    fun aPushReachesThePageAsAnInAppMessage() {
        started()

        // The spaces around the title are trimmed before it reaches the page.
        host.pushMessage("title" to " Order filled ", "body" to "BTC/USDT", "variant" to "success")

        host.run(200)
        val message = host.pageMessages().last()
        assertEquals("IN_APP_NOTIFICATION", message.getString("type"))
        assertEquals("Order filled", message.getString("title"))
        assertEquals("BTC/USDT", message.getString("body"))
        assertEquals("success", message.getString("variant"))
    }

    @Test
    fun thePushNotificationBlockStandsInForMissingDataAndUnknownVariantsAreDropped() {
        started()

        // The gcm.n fields fill only what the data lacks, so the title comes from the notification
        // block while the data body wins. The unknown variant is dropped rather than passed on.
        host.pushMessage("gcm.n.title" to "Deposit", "gcm.n.body" to "Confirmed", "body" to "Data wins", "variant" to "loud")
        // A push with only a variant and no title or body gives no in-app message, which is why
        // exactly one is counted below.
        host.pushMessage("variant" to "info")

        host.run(200)
        val message = host.pageMessages().last()
        assertEquals("IN_APP_NOTIFICATION", message.getString("type"))
        assertEquals("Deposit", message.getString("title"))
        assertEquals("Data wins", message.getString("body"))
        assertFalse(message.has("variant"))
        assertEquals(1, types().count { it == "IN_APP_NOTIFICATION" })
    }

    @Test
    fun messagesPostedBeforeThePageAcknowledgesTheBridgeWaitAndArriveInOrder() {
        val launcher = host.launch().get()
        host.pushMessage("title" to "first")
        host.pushMessage("title" to "second")
        // 100 ms is too short for the handshake, so both pushes must still be waiting in the
        // queue.
        host.run(100)
        assertFalse(launcher.postMessageBridge.bridgeAcknowledged)

        host.run(4000)

        // Once the bridge is acknowledged, the queued messages are delivered in the order they
        // were pushed.
        val titles = host.pageMessages().filter { it.getString("type") == "IN_APP_NOTIFICATION" }.map { it.getString("title") }
        assertEquals(listOf("first", "second"), titles)
    }

    @Test
    fun thePagesTokenRequestGetsTheTokenAndThePermissionStatus() {
        started()
        host.issueToken("token-1")
        host.run(200)
        // A new token is sent to the page on its own as soon as it is issued.
        assertEquals("token-1", host.pageMessages().last().getString("token"))

        // The requestId is echoed back so the page can match the answer to its request.
        host.browser.sendFromPage("""{"type":"REQUEST_FCM_TOKEN","requestId":"r7"}""")
        host.run(200)

        val answer = host.pageMessages().last()
        assertEquals("FCM_TOKEN", answer.getString("type"))
        assertEquals("token-1", answer.getString("token"))
        assertEquals("NOT_DETERMINED", answer.getString("notificationPermissionStatus"))
        assertEquals("r7", answer.getString("requestId"))
    }

    @Test
    fun withoutATokenOrAfterInvalidatingItThePageGetsAPushStateWithoutToken() {
        started()
        host.issueToken("token-2")
        // The invalidation is answered with a PUSH_STATE without a token, and so is any later
        // request for the token.
        host.browser.sendFromPage("""{"type":"INVALIDATE_FCM_TOKEN","requestId":"r1"}""")
        host.run(200)
        host.browser.sendFromPage("""{"type":"REQUEST_FCM_TOKEN","requestId":"r2"}""")
        host.run(200)

        val (invalidated, requested) = host.pageMessages().takeLast(2)
        assertEquals("PUSH_STATE", invalidated.getString("type"))
        assertTrue(invalidated.isNull("token"))
        assertEquals("PUSH_STATE", requested.getString("type"))
        assertTrue(requested.isNull("token"))
    }

    @Test
    fun thePermissionDeepLinkRequestsThePermissionAndReportsTheStatusToThePage() {
        started()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("melnodex://notification-permission"))
        val activity = Robolectric.buildActivity(NotificationPermissionActivity::class.java, link).setup().get()
        // The deep link makes the activity ask for POST_NOTIFICATIONS as soon as it is set up.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 1001 is the request code the activity answers to. The grant is also made in the shadow,
        // so a later check of the permission agrees with this result.
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        host.run(500)

        assertTrue(activity.isFinishing)
        val state = host.pageMessages().last()
        assertEquals("PUSH_STATE", state.getString("type"))
        assertEquals("GRANTED", state.getString("status"))
    }

    @Test
    fun aDeniedPermissionWithoutRationaleIsBlockedAndNotAskedAgain() {
        // No launcher is started here, so the status is read from the broadcasts rather than from
        // the page.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("melnodex://notification-permission"))
        val first = Robolectric.buildActivity(NotificationPermissionActivity::class.java, link).setup().get()
        first.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))

        // After a denial without a rationale, the second activity asks nothing, finishes, and
        // reports BLOCKED again, which makes two broadcasts.
        val again = Robolectric.buildActivity(NotificationPermissionActivity::class.java, Intent(link)).setup().get()

        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).lastRequestedPermission)
        val statuses = shadowOf(host.app).broadcastIntents.map { it.getStringExtra("com.melnodex.melnodex.extra.NOTIFICATION_PERMISSION_STATUS") }
        assertEquals(listOf("BLOCKED", "BLOCKED"), statuses)
    }

    @Test
    fun theSettingsDeepLinkOpensTheAppsNotificationSettingsAndReportsTheStatusOnReturn() {
        started()
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("melnodex://notification-settings"))
        val controller = Robolectric.buildActivity(NotificationSettingsActivity::class.java, link).setup()
        val settings = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.action)
        assertEquals(host.app.packageName, settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Notifications are switched off while the user is in the settings. The status is read
        // again on return, whatever the result code, so it reports BLOCKED even though the
        // permission is granted.
        shadowOf(host.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        host.run(500)

        assertTrue(controller.get().isFinishing)
        assertEquals("BLOCKED", host.pageMessages().last().getString("status"))
    }

    @Test
    fun aDeepLinkOtherThanTheExactOneFinishesWithoutReport() {
        // The query string makes the link differ from the exact one, so nothing is started and
        // nothing is broadcast.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("melnodex://notification-settings?x=1"))
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java, link).setup().get()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shadowOf(host.app).broadcastIntents.isEmpty())
    }

    @Test
    fun aNotificationLinkInTheScopeOpensAndOneOutsideItOrWithDotSegmentsIsRefused() {
        started(bundleOf("link" to "/markets/BTC-USDT?tab=orders"))
        // A relative link is resolved against the exchange origin, and the wrapper's parameters
        // are added after the link's own query.
        assertEquals(Uri.parse("https://exchange.example/markets/BTC-USDT?tab=orders&webview=true&store=bazaar"), host.browser.opened.last())

        // Refused cases: another host, plain http, and a path whose dot segments would climb above
        // the root.
        for (link in listOf("https://evil.example/markets", "http://exchange.example/markets", "https://exchange.example/a/../../x")) {
            // A fresh host per link, so the last opened URL belongs only to this launch, which
            // falls back to the plain start page.
            val other = TwaHost()
            other.launch(bundleOf("link" to link)).get()
            other.run(3000)
            assertEquals(link, Uri.parse("https://exchange.example?webview=true&store=bazaar"), other.browser.opened.last())
        }
    }
}
