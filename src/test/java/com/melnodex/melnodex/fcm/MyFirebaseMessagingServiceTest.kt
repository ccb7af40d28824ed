/*
 * Feeds messages to MyFirebaseMessagingService by starting it with Firebase's messaging intents,
 * and checks what the app does with them. With an account of the app's type present, a
 * notification push is shown. Tapping it opens StartupActivity, which then leads to MainActivity
 * carrying the push's type and id. With no account, nothing is shown. A new token ends up in the
 * server's token list. A main screen opened with a link extra lands on the matching destination.
 */
package com.melnodex.melnodex.fcm

import android.accounts.Account
import android.accounts.AccountManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val context: Context get() = AppStart.context
    /**
     * Robolectric's shadow lists every notification posted so far; the getter reads it afresh on
     * each use.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver(vararg fields: Pair<String, String>) {
        // The pairs become the intent's extras, which the messaging service reads as the incoming
        // message.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(bundleOf(*fields))
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * The gcm.n. keys carry the notification's title, body and click action; type and id are data
     * fields the test expects to reach MainActivity.
     */
    private val orderPush = arrayOf(
        "gcm.n.title" to "Order filled", "gcm.n.body" to "Your BTC order is filled.",
        "gcm.n.click_action" to "general_action", "type" to "order", "id" to "7",
    )

    @Test
    fun anOrderPushWhileLoggedInShowsANotificationThatOpensMainActivityWithItsTypeAndId() {
        // An account of the app's type is what makes this run logged in; the logged-out test adds
        // none.
        AccountManager.get(context).addAccountExplicitly(Account("user@example.com", AuthConstants(context).accountType), null, null)
        AppStart.server
        AppStart.skipIntro()
        deliver(*orderPush)

        val notification = notifications.single()
        assertEquals("Order filled", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        // The notification opens StartupActivity rather than MainActivity; the start-up screen is
        // expected to pass the extras on.
        assertEquals(StartupActivity::class.java.name, opened.component?.className)
        val startup = Robolectric.buildActivity(StartupActivity::class.java, opened).setup().get()
        AppStart.shown(startup)

        // nextScreen is the intent StartupActivity started next, and it must still carry the
        // push's type and id.
        val main = AppStart.nextScreen(startup)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("order", main.getStringExtra("type"))
        assertEquals("7", main.getStringExtra("id"))
    }

    @Test
    fun aPushWhileLoggedOutShowsNothing() {
        deliver(*orderPush)

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewTokenGoesToTheServer() {
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "device-token-1")
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // idle(2) runs pending work before the server's token list is checked.
        AppStart.idle(2)

        assertTrue(AppStart.server.state.fcmTokens.contains("device-token-1"))
    }

    @Test
    fun aPushsLinkOpensItsScreen() {
        // A push link reaches the main screen as the url extra, and the screen is expected to open
        // on the news destination.
        val screen = MainScreen.open(extras = bundleOf("url" to "exchange-application://exchange.example/news"))

        assertEquals(R.id.navigation_news, MainScreen.navController(screen).currentDestination?.id)
        MainScreen.close(screen)
    }
}
