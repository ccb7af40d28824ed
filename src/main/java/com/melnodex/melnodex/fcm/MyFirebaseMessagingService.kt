/*
 * Receives push messages and, only while the user is logged in, turns each message that carries a
 * notification payload into a system notification that opens StartupActivity. It also forwards
 * each refreshed registration token to the configs repository on a background coroutine. The
 * message's data map supplies the click action and the id, type and url extras, and the type extra
 * picks the icon and color. Coroutines run on Dispatchers.Default under a job that onDestroy
 * cancels, so a token upload still running at that point is dropped.
 */
package com.melnodex.melnodex.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.ui.startup.StartupActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.melnodex.utils.Logger
import configs.ConfigsRepository

@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService(), CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others; onDestroy
     * cancels it.
     */
    private val coroutineJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + coroutineJob

    @Inject
    lateinit var authManager: MainAuthenticationManager

    @Inject
    lateinit var configsRepo: ConfigsRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("From: " + remoteMessage.bundle.getString("from"))

        // When no one is logged in the message is dropped and nothing is shown.
        if (!authManager.isLoggedIn()) return

        // Data-only messages have no notification payload and so produce no notification here.
        remoteMessage.notification?.let {
            val data = remoteMessage.data

            // The notification's own click action wins, and the "click_action" entry of the data
            // map is used only when it is null.
            val action =
                it.clickAction ?: kotlin.run { data["click_action"] }

            // With an action the intent carries the extras and uses SINGLE_TOP. Without one it
            // carries no extras, so the type-based styling below never applies to it.
            val intent = if (action != null) Intent(
                applicationContext, StartupActivity::class.java
            ).also { i ->
                i.action = action
                // Keys missing from the data map are stored as null extras.
                i.putExtras(
                    bundleOf(
                        "id" to data["id"], "type" to data["type"], "url" to data["url"]
                    )
                )
                i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            } else Intent(applicationContext, StartupActivity::class.java).also { i ->
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // FLAG_IMMUTABLE exists only from API 23 (M), so older devices pass no flags.
            val flag =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0
                else PendingIntent.FLAG_IMMUTABLE

            // A random request code gives each notification its own PendingIntent. With a repeated
            // code and no update flag, Android would return the existing one with its older
            // extras.
            val pendingIntent =
                PendingIntent.getActivity(this, Random.nextInt(), intent, flag)

            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder =
                NotificationCompat.Builder(this, "DEFAULT_CHANNEL_ID").apply {
                    setSmallIcon(R.drawable.ic_general)
                    color = ContextCompat.getColor(
                        this@MyFirebaseMessagingService, R.color.color_primary
                    )
                    setContentTitle(it.title)
                    setContentText(it.body)
                    setAutoCancel(true)
                    setSound(sound)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setContentIntent(pendingIntent)
                    // A missing "type" reads as "", and any value outside the four cases keeps the
                    // ic_general icon and primary color set above.
                    intent.extras?.getString("type", "")?.let { type ->
                        when (type) {
                            "login" -> {
                                setSmallIcon(R.drawable.ic_login)
                                color = ContextCompat.getColor(
                                    this@MyFirebaseMessagingService, R.color.color_primary
                                )
                            }

                            "order" -> {
                                setSmallIcon(R.drawable.ic_order)
                                color = ContextCompat.getColor(
                                    this@MyFirebaseMessagingService, R.color.icon_trade
                                )
                            }

                            "withdraw" -> {
                                setSmallIcon(R.drawable.ic_withdraw)
                                color = ContextCompat.getColor(
                                    this@MyFirebaseMessagingService, R.color.sell
                                )
                            }

                            "deposit" -> {
                                setSmallIcon(R.drawable.ic_deposit)
                                color = ContextCompat.getColor(
                                    this@MyFirebaseMessagingService, R.color.buy
                                )
                            }
                        }
                    }
                }
            val notificationManager = getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager

            // Notification channels are required from API 26 (O). Creating a channel again with
            // the same ID does not reset the importance the user has chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "DEFAULT_CHANNEL_ID",
                    getString(R.string.title_miscellaneous),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }
            // A random id posts each message as a separate notification instead of replacing the
            // previous one.
            notificationManager.notify(Random.nextInt(), notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        Logger.log("Refreshed token: $token")

        Logger.log("sendRegistrationTokenToServer($token)")
        // The upload runs in the service's scope, and any exception is swallowed, so a failed
        // upload is not retried here.
        launch {
            try {
                configsRepo.sendRegistrationToken(token)
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels any token upload still in flight.
        coroutineJob.cancel()
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
