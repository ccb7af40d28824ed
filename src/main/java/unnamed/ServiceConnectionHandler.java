/*
 * Warms up the browser as soon as its Custom Tabs service connects, and does nothing when it
 * disconnects.
 */
package unnamed;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.melnodex.melnodex.LauncherActivity;

/** The launcher's warm-up connection to the Custom Tabs browser. */
public final class ServiceConnectionHandler extends CustomTabsServiceConnection {
    public final LauncherActivity activity;
    public final byte kind;

    public ServiceConnectionHandler(LauncherActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // The flags argument 0 asks for no extra behaviour; the client is used only here and is
        // not kept.
        client.warmup(0L);
    }

    /**
     * No client is held, so a disconnection leaves nothing to clear.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
