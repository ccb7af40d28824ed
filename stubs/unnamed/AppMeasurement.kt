// Stand-in for the Firebase Analytics (app measurement) internals that NotificationReceiver's
// measurement branch calls (not served). Analytics does nothing here: the loggers write to the log
// and a queued batch upload has nothing to send.
package unnamed

import android.util.Log

class AppMeasurement {
    @JvmField
    val loggerHolder = LoggerHolder()

    @JvmField
    val batchUploader = BatchUploader()

    companion object {
        @JvmStatic
        fun checkInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

class LoggerHolder {
    class Logger(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "FA", message)
        }
    }

    @JvmField
    val errorLogger = Logger(Log.ERROR)

    @JvmField
    val infoLogger = Logger(Log.INFO)
}

class BatchUploader {
    fun enqueue(task: Runnable) = task.run()
}

class BatchRunnable(val receiver: NotificationReceiver, val kind: Byte) : Runnable {
    override fun run() {}
}
