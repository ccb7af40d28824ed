/*
 * Opens the web app through Custom Tabs after an optional service warmup, and posts JSON messages
 * into the page through a post-message bridge. onCreate and onNewIntent take an in-scope link from
 * the intent extra as the target, and onCreate also registers two non-exported receivers and shows
 * a splash layout. Both then call bindWarmupService, which rebuilds the target URI, binds the
 * provider's Custom Tabs service and posts a DelayedLaunchRunnable. launchIfNeeded lets launchTwa
 * run only once per intent, and onDestroy undoes the binding, the receivers and the bridge state.
 */
package com.melnodex.melnodex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomTabsActivity;
import unnamed.DelayedLaunchRunnable;
import unnamed.LogUtil;
import unnamed.NotificationHelper;
import unnamed.NotificationReceiver;
import unnamed.ServiceConnectionHandler;
import unnamed.StatusCodes;
import unnamed.TabsConfig;
import unnamed.TabsHelper;
import unnamed.TabsSession;
import unnamed.TaggedHolder;
import unnamed.TwaChannelAdapter;
import unnamed.TwaPostMessageBridge;

public class LauncherActivity extends CustomTabsActivity {
    private static final String TAG = "LauncherActivityTAG";
    /**
     * Intent extra holding a link, absolute or relative to the default launch URI;
     * parseNotificationLink validates it and removes it from the intent.
     */
    static final String EXTRA_LINK = "link";

    // Origin of the web app, passed to the post-message bridge.
    public static final Uri BASE_URI = Uri.parse("https://exchange.example");

    // Scope of the web app, passed to the post-message bridge.
    public static final Uri SCOPE_URI = Uri.parse("https://exchange.example");

    /**
     * Built lazily by getTabsConfig and reused afterwards, so the provider package is resolved
     * only once.
     */
    public TabsSession     tabsSession;
    /**
     * When non-null this overrides the default launch URI; it is set from a valid notification
     * link and then rewritten by bindWarmupService with extra query parameters.
     */
    public Uri             targetUri;
    public int             launchState;

    // Bind to the Custom Tabs Service to locate a provider & warmup it.
    public ServiceConnectionHandler serviceConnection;
    /**
     * True only while the last bindCustomTabsService call succeeded and onDestroy has not yet
     * unbound the connection.
     */
    public boolean                  serviceBound;

    // Ensure a launch is only performed once.
    public boolean launchStarted;
    /**
     * When true, onRestart finishes the activity; onNewIntent clears it so a relaunch with a new
     * link keeps the activity open.
     */
    public boolean finishOnRestart;
    /**
     * Registration flags let onDestroy unregister each receiver only when it was actually
     * registered.
     */
    public boolean permissionReceiverRegistered;
    public boolean inAppReceiverRegistered;

    /**
     * Main-thread handler for the delayed launch; onDestroy removes everything still queued on it.
     */
    public final Handler         handler        = new Handler(Looper.getMainLooper());
    public final NotificationReceiver permissionStatusReceiver = new NotificationReceiver(this, (byte) 0);
    public final NotificationReceiver inAppReceiver = new NotificationReceiver(
        this, (byte) 1
    );

    /**
     * Its channel callback is handed to Custom Tabs through getChannelCallback, and onDestroy
     * resets its fields.
     */
    public final TwaPostMessageBridge postMessageBridge =
            new TwaPostMessageBridge(BASE_URI, SCOPE_URI, new TaggedHolder(this, (byte) 14));

    @Override
    public CustomTabsCallback getChannelCallback() {
        return postMessageBridge.channelCallback;
    }

    @Override
    public TabsConfig  getTabsConfig() {
        // TabsHelper.resolve picks the provider package on first use; that package may be null,
        // which bindWarmupService treats as having no provider.
        if (tabsSession == null) {
            String packageName = TabsHelper.resolve(this).packageName;

            tabsSession = new TabsSession (
                    this,
                    packageName,
                    getTaskId(),
                    new NotificationHelper(this, (byte) 2),
                    new TwaChannelAdapter(postMessageBridge),
                    new DelayedLaunchRunnable(this, (byte) 1)
            );
        }

        return tabsSession;
    }

    @Override
    public Uri getLaunchUri() {
        // Falls back to the superclass's default URI until a notification link or
        // bindWarmupService sets targetUri.
        return targetUri != null ? targetUri : super.getLaunchUri();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the superclass has already chosen to finish, skip setup so nothing is registered or
        // bound for an activity that is going away.
        if (isFinishing()) return;

        // A valid link extra replaces the default target; an absent or rejected link leaves
        // targetUri unchanged.
        Uri notificationUri = parseNotificationLink(getIntent());
        if (notificationUri != null) targetUri = notificationUri;

        IntentFilter permissionStatusFilter =
                new IntentFilter("com.melnodex.melnodex.action.NOTIFICATION_PERMISSION_STATUS_CHANGED");

        // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to the receiver.
        ContextCompat.registerReceiver(this, permissionStatusReceiver, permissionStatusFilter,
                Context.RECEIVER_NOT_EXPORTED);
        permissionReceiverRegistered = true;

        IntentFilter inAppFilter = new IntentFilter("com.melnodex.melnodex.action.IN_APP_NOTIFICATION");
        // One receiver handles both actions; MelnodexFirebaseMessagingService sends them with this
        // package set on the intent.
        inAppFilter.addAction("com.melnodex.melnodex.action.FCM_TOKEN_REFRESHED");

        ContextCompat.registerReceiver(this, inAppReceiver, inAppFilter, Context.RECEIVER_NOT_EXPORTED);

        inAppReceiverRegistered = true;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // On API 27+, keep the splash screen in portrait.
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.splash_screen);
        // This must come after targetUri is set, because bindWarmupService builds the final URI
        // from getLaunchUri.
        bindWarmupService();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the newest intent.
        setIntent(intent);

        Uri notificationUri = parseNotificationLink(intent);
        // An intent without a valid link leaves the current launch untouched.
        if (notificationUri == null) return;

        // Relaunch with the link carried by the new intent.
        targetUri = notificationUri;
        finishOnRestart = false;
        // Clearing launchStarted lets launchIfNeeded call launchTwa again for the new link.
        launchStarted = false;
        bindWarmupService();
    }

    /**
     * Reads the link extra and removes it, so the same intent cannot supply it twice. A relative
     * link is resolved against the default launch URI's path. The result is accepted only when it
     * uses https, has the same authority, lies under the scope path and has no dot segments;
     * otherwise the method logs a warning and returns null. Example: with launch path /app and
     * link news?id=5#top, the result is /app/news?id=5#top on the launch host.
     */
    public Uri parseNotificationLink(Intent intent) {
        if (intent == null) return null;

        String link = intent.getStringExtra(EXTRA_LINK);
        intent.removeExtra(EXTRA_LINK);
        if (link == null || link.trim().isEmpty()) return null;

        Uri scope = super.getLaunchUri();
        Uri intentUri = Uri.parse(link.trim());

        if (!intentUri.isAbsolute()) {
            String scopePath = scope.getEncodedPath();
            if (scopePath == null) scopePath = "/";
            // A trailing slash here and stripped leading slashes below give exactly one slash at
            // the join, so /app plus //x becomes /app/x.
            if (!scopePath.endsWith("/")) scopePath += "/";

            String path = intentUri.getEncodedPath();
            if (path == null) path = "";
            while (path.startsWith("/")) path = path.substring(1);

            // Keeps the scheme and authority of the launch URI and takes only the path, query and
            // fragment from the relative link.
            intentUri = scope.buildUpon()
                    .encodedPath(scopePath + path)
                    .encodedQuery(intentUri.getEncodedQuery())
                    .encodedFragment(intentUri.getEncodedFragment())
                    .build();
        }

        String scopeHost = scope.getAuthority();
        String intentHost = intentUri.getAuthority();
        String scopePath = scope.getPath();
        String intentPath = intentUri.getPath();
        boolean hasDotSegment = false;
        // Any single-dot or double-dot segment rejects the link, so a path that passes the prefix
        // check cannot step outside the scope.
        for (String segment : intentUri.getPathSegments()) {
            if (".".equals(segment) || "..".equals(segment)) {
                hasDotSegment = true;
                break;
            }
        }

        // The authority comparison ignores case; the path check is a prefix test of the decoded
        // path against the scope path.
        if (!"https".equalsIgnoreCase(intentUri.getScheme())
                || scopeHost == null
                || !scopeHost.equalsIgnoreCase(intentHost)
                || scopePath == null
                || intentPath == null
                || !intentPath.startsWith(scopePath)
                || hasDotSegment) {
            android.util.Log.w(TAG, "Rejected notification link outside the TWA scope");
            return null;
        }

        return intentUri;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // When the flag is set, coming back to this activity closes it.
        if (finishOnRestart) finish();
    }

    /**
     * Both fallback paths in bindWarmupService call this, and launchStarted makes only the first
     * call take effect until onNewIntent clears it.
     */
    public void launchIfNeeded() {
        if (!launchStarted && !isFinishing()) {
            launchStarted = true;
            launchTwa();
        }
    }

    /**
     * Rebuilds targetUri from getLaunchUri with two fixed query parameters appended, then binds
     * the provider's Custom Tabs service for warmup. With no provider, or when the bind fails, it
     * launches at once; otherwise it posts a DelayedLaunchRunnable to run after 2000 ms.
     */
    public void bindWarmupService() {
        String link = getLaunchUri().toString();
        // An empty launch URI stops the method here, so no bind and no launch happen.
        if (TextUtils.isEmpty(link)) {
            LogUtil.error("Base URI cannot be null or empty");
            return;
        }
        targetUri = Uri.parse(link).buildUpon()
                .appendQueryParameter("webview", "true")
                .appendQueryParameter("store", "bazaar")
                .build();

        String packageName = getTabsConfig().packageName;
        if (packageName == null) {
            android.util.Log.w(TAG, "No Custom Tabs provider found; launching without warmup");
            launchIfNeeded();
            return;
        }

        // onNewIntent can call this method while a connection is still bound, so that connection
        // is released before a new one is made.
        if (serviceBound && serviceConnection != null) unbindService(serviceConnection);
        serviceConnection = new ServiceConnectionHandler(this, (byte) 0);
        // The bind result is kept so that onDestroy and the next call unbind only a live
        // connection.
        serviceBound = CustomTabsClient.bindCustomTabsService(this, packageName, serviceConnection);
        if(!serviceBound) {
            android.util.Log.w(TAG, "Unable to bind Custom Tabs service for warmup");
            launchIfNeeded();
            return;
        }

        // Posted only after a successful bind; onDestroy removes it if the activity goes away
        // first.
        handler.postDelayed(new DelayedLaunchRunnable(this, (byte) 0), 2000);
    }

    /**
     * Builds an FCM_TOKEN message with the token, the permission status name and, when it is
     * non-empty, the requestId, then posts it through the bridge. A null token leaves out the
     * token key, because JSONObject.put with a null value removes the key. Serialization errors
     * are logged, not thrown.
     */
    public void sendFcmToken(String token, String requestId) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "FCM_TOKEN");
            message.put("token", token);
            message.put(
                    "notificationPermissionStatus",
                    StatusCodes.toName(NotificationPermissionActivity.getNotificationPermissionStatus(this))
            );
            if (requestId != null && !requestId.isEmpty()) message.put("requestId", requestId);
            postMessageBridge.postMessage(message.toString());
        } catch (JSONException error) {
            android.util.Log.e(TAG, "Unable to serialize the FCM token", error);
        }
    }

    public void sendPushState(String token) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "PUSH_STATE");
            // JSONObject.NULL keeps the token key present with a JSON null value, unlike
            // sendFcmToken, which drops the key.
            message.put("token", token == null ? JSONObject.NULL : token);
            message.put(
                    "status",
                    StatusCodes.toName(NotificationPermissionActivity.getNotificationPermissionStatus(this))
            );
            postMessageBridge.postMessage(message.toString());
        } catch (JSONException error) {
            android.util.Log.e(TAG, "Unable to serialize push state", error);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending delayed launch so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (serviceBound && serviceConnection != null) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (permissionReceiverRegistered) {
            unregisterReceiver(permissionStatusReceiver);
            permissionReceiverRegistered = false;
        }
        if (inAppReceiverRegistered) {
            unregisterReceiver(inAppReceiver);
            inAppReceiverRegistered = false;
        }
        // Tear down the post-message bridge.
        postMessageBridge.destroyed = true;
        Log.d("TwaPostMessageBridge", "Destroying TWA bridge");
        postMessageBridge.handler.removeCallbacksAndMessages(null);
        postMessageBridge.pendingMessages.clear();
        postMessageBridge.channel = null;
        postMessageBridge.channelConnected = false;
        postMessageBridge.readyPending = false;
        super.onDestroy();
    }
}
