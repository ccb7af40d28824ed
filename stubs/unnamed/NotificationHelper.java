// Stand-in for android-browser-helper's notification-delegation helper (not served), which the
// launcher hands to the launch and the delegation service holds. The wrapper shows no system
// notifications for the browser, so it keeps only what it is given.
package unnamed;

import android.content.Context;

public final class NotificationHelper {
    public final Context context;
    public final byte kind;

    public NotificationHelper(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
