package helpers

import android.app.Activity
import android.view.WindowManager

/** The flags of an activity's window that a screen showing secrets sets. */
class WindowFlagHelper(private val activity: Activity) {
    /** Keeps the window out of screenshots and the recent-apps preview. */
    fun enableSecureMode() = activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    /** [enableSecureMode], as the code screens name it. */
    fun start() = enableSecureMode()
}
