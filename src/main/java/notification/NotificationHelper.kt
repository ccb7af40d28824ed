/*
 * Builds and posts one notification per call: a tap reopens StartupActivity, the channel is
 * created first on Android O and later, and random numbers keep each notification and its intent
 * apart.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.startup.StartupActivity
import kotlin.random.Random

/** Shows the app's own notifications (the price alerts' worker), on the channel the pushes use; a tap opens the app. */
object NotificationHelper {
    fun show(context: Context, title: String, body: String) {
        // CLEAR_TOP drops activities above an existing StartupActivity instead of stacking another
        // copy.
        val intent = Intent(context, StartupActivity::class.java).also { it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
        // A random request code keeps this PendingIntent from matching an earlier one;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(context, Random.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE)
        // This id must match the channel created below.
        val notification = NotificationCompat.Builder(context, "DEFAULT_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_general)
            .setColor(ContextCompat.getColor(context, R.color.color_primary))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from O; creating one that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("DEFAULT_CHANNEL_ID", context.getString(R.string.title_miscellaneous), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // A random id gives each alert its own entry instead of replacing the previous one.
        notificationManager.notify(Random.nextInt(), notification)
    }
}
