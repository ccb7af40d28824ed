// Stand-in for android-browser-helper's TWA launcher (not served), on the served androidx.browser:
// binds to the browser's Custom Tabs service, opens a session with the given callback, hands the
// session to the post-message channel and starts the browser with the Trusted Web Activity intent.
// Without a Custom Tabs browser the URL goes to any browser by a plain VIEW intent.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

public final class TabsSession extends TabsConfig {
    public final Context context;
    public final int sessionId;
    public final NotificationHelper notificationHelper;
    public final TwaChannelAdapter channelAdapter;
    public final Runnable onLaunched;

    public TabsSession(Context context, String packageName, int sessionId, NotificationHelper notificationHelper,
                       TwaChannelAdapter channelAdapter, Runnable onLaunched) {
        super(packageName);
        this.context = context;
        this.sessionId = sessionId;
        this.notificationHelper = notificationHelper;
        this.channelAdapter = channelAdapter;
        this.onLaunched = onLaunched;
    }

    @Override
    public void launch(Uri uri, CustomTabsCallback callback) {
        if (packageName == null
                || !CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, new Connection(uri, callback))) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Log.e("TabsSession", "No browser opens " + uri, e);
            }
            onLaunched.run();
        }
    }

    private final class Connection extends CustomTabsServiceConnection {
        private final Uri uri;
        private final CustomTabsCallback callback;

        Connection(Uri uri, CustomTabsCallback callback) {
            this.uri = uri;
            this.callback = callback;
        }

        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            CustomTabsSession session = client.newSession(callback, sessionId);
            if (session == null) {
                Log.e("TabsSession", "The browser refused a session");
                return;
            }
            channelAdapter.onSessionCreated(session);
            new TrustedWebActivityIntentBuilder(uri).build(session).launchTrustedWebActivity(context);
            onLaunched.run();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
