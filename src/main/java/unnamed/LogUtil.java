/*
 * Logs a message at error level under the LauncherActivityTAG tag.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String message) {
        Log.e("LauncherActivityTAG", message);
    }
}
