/*
 * A foreground service that downloads the file at the URL given in its start intent to the path
 * also given there, and shows a notification whose progress bar advances as bytes arrive.
 * onStartCommand creates the notification channel on API 26 and later, moves the service to the
 * foreground with the shared builder, then launches an IO coroutine that streams the response to
 * disk. updateProgress reuses that builder and notification id 1, so each update replaces the
 * first notification. After a successful copy, notifications are cancelled, the service stops, and
 * gmsVersionCheck broadcasts the output path within the app.
 */
package com.melnodex.melnodex.ui.mainActivity.downloaderService

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class Downloader : Service() {

    /**
     * Keys for the intent extras and the broadcast action, plus the notification channel identity;
     * MAX_PROGRESS is the scale the progress bar uses.
     */
    companion object {
        const val CHANNEL_ID = "CHANNEL_ID_DOWNLOADER"
        const val CHANNEL_NAME = "CHANNEL_NAME_DOWNLOADER"
        const val MAX_PROGRESS = 100
        const val PATH = "PATH_DOWNLOADER"
        const val URL = "URI_DOWNLOADER"
        const val INTENT_FOR_INSTALL_APP = "INTENT_KEY_FOR_INSTALL_APP"
        const val OUT_PUT_PATH = "OUT_PUT_PATH"
    }
    /**
     * One builder, changed in place, serves both the initial foreground notification and every
     * progress update.
     */
    private val builder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
        setContentTitle("Picture Download")
        setContentText("Download in progress")
        setSmallIcon(R.drawable.ic_list_icon)
        setProgress(MAX_PROGRESS, 0, false)
        priority = 1
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val dest = intent?.getStringExtra(PATH)
        val downloadUrl = intent?.getStringExtra(URL)
        // If the path or URL is missing or empty, nothing is downloaded and the service is not
        // moved to the foreground, but START_STICKY is still returned.
        if (!dest.isNullOrEmpty() && !downloadUrl.isNullOrEmpty()) {
            val downloadInProgressNotificationIntent =
                Intent(applicationContext, MainActivity::class.java).apply {
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

            val notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26 on, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val not = builder.build()
            // Id 1 matches the id used by updateProgress, so progress posts replace this
            // notification instead of adding new ones.
            this.startForeground(1, not)
            // Download in a coroutine and report the progress after every chunk
            CoroutineScope(Dispatchers.IO).launch {
                val connection = URL(downloadUrl).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = true
                connection.connect()
                // Any status other than 200 stops the service without writing a file or sending
                // the broadcast.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    connection.disconnect()
                    NotificationManagerCompat.from(this@Downloader).cancelAll()
                    this@Downloader.stopSelf()
                    return@launch
                }
                var destinationFile = File(dest)
                // An existing file at the destination is deleted first, so the download always
                // starts from an empty file.
                if (destinationFile.exists()) {
                    destinationFile.delete()
                }
                destinationFile.createNewFile()
                val tempDestinationFile = destinationFile
                // This is -1 when the server sends no length; then the fileSize > 0 check fails
                // and no progress is shown.
                val fileSize: Int = connection.contentLength
                connection.inputStream.use { inputStream ->
                    val outputStream = FileOutputStream(tempDestinationFile)
                    try {
                        val bytes = ByteArray(1024)
                        var downloadedSize = 0L
                        var count: Int

                        while ((inputStream.read(bytes).also { count = it }) != -1) {
                            downloadedSize += count
                            outputStream.write(bytes, 0, count)
                            if (fileSize > 0) {
                                runBlocking {
                                    // Called after every chunk of up to 1024 bytes. Multiplying
                                    // the Long downloadedSize before dividing keeps precision:
                                    // 524288 bytes of 2097152 gives 524288 * 100 / 2097152 = 25.
                                    updateProgress((downloadedSize * MAX_PROGRESS / fileSize).toInt())
                                }
                            }
                        }

                        outputStream.flush()
                    } finally {
                        outputStream.close()
                        connection.disconnect()
                    }
                    inputStream.close()
                    destinationFile = tempDestinationFile
                    destinationFile.renameTo(File(dest))
                }

                NotificationManagerCompat.from(this@Downloader).cancelAll()
                this@Downloader.stopSelf()
                gmsVersionCheck(this@Downloader, destinationFile.path)
            }
        }
        return START_STICKY
    }
    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("RestrictedApi")
    private fun updateProgress(progress: Int) {
        val notificationManager =
            NotificationManagerCompat.from(this)
        // The shared builder is changed in place, so the stored progress carries over into later
        // builds.
        builder.apply {
            setProgress(MAX_PROGRESS, progress, false)
        }
        notificationManager.notify(1, builder.build())
    }

    /**
     * Sends the path under OUT_PUT_PATH through LocalBroadcastManager, so only receivers
     * registered inside this app's process get it.
     */
    private fun gmsVersionCheck(context: android.content.Context, destinationFile: String?) {
            val intent = android.content.Intent(INTENT_FOR_INSTALL_APP).apply {
                putExtra(OUT_PUT_PATH, destinationFile)
            }
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
    }

}
