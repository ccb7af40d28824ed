package com.melnodex.melnodex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import unnamed.StatusCodes;

public final class NotificationSettingsActivity extends Activity {
    private static final String TAG = "NotificationSettings";
    private static final String EXTRA_SETTINGS_STARTED = "settings_started";
    private static final int REQUEST_NOTIFICATION_SETTINGS = 1002;

    /**
     * Set once settings have been started and saved across recreation, so returning from settings
     * does not open them again.
     */
    public boolean settingsLaunched;
    public boolean statusReported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        Uri uri = launchIntent.getData();
        // Uses the same exact-match rule as NotificationPermissionActivity: the VIEW action, an
        // empty or "/" path, and no query or fragment.
        boolean deepLinkMatched = Intent.ACTION_VIEW.equals(launchIntent.getAction())
                && uri != null
                && "melnodex".equals(uri.getScheme())
                && "notification-settings".equals(uri.getHost())
                && ("".equals(uri.getPath()) || "/".equals(uri.getPath()))
                && uri.getQuery() == null
                && uri.getFragment() == null;
        if (!deepLinkMatched) {
            finish();
            return;
        }

        settingsLaunched = savedInstanceState != null
                && savedInstanceState.getBoolean(EXTRA_SETTINGS_STARTED);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Does nothing if the activity is already finishing or if settings were started earlier.
        if (isFinishing() || settingsLaunched) return;

        // Set before launching so that repeated resumes open settings only once.
        settingsLaunched = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent channelIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            // If the notification screen cannot be opened, the app details screen is tried next.
            if (launchSettings(channelIntent)) return;
        }

        // Fall back to the app details screen.
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + getPackageName()));
        // When neither screen opens, the status is reported and the activity finishes right away.
        if (!launchSettings(detailsIntent)) reportPermissionStatus();
    }

    /**
     * Starts the intent for a result. It returns false when no activity handles the intent or
     * starting it is not allowed, so the caller can try another screen.
     */
    public boolean launchSettings(Intent intent) {
        try {
            startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
            Log.d(TAG, "Settings launched from foreground entry: " + intent.getAction());
            return true;
        } catch (ActivityNotFoundException | SecurityException error) {
            Log.e(TAG, "Unable to open settings: " + intent.getAction(), error);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, because the status is read fresh from the system rather than
        // from the returned data.
        if (requestCode == REQUEST_NOTIFICATION_SETTINGS) reportPermissionStatus();
    }

    /**
     * finish runs on every call, even when the broadcast was already sent.
     */
    public void reportPermissionStatus() {
        // Report the current status only once.
        if (!statusReported) {
            statusReported = true;
            int status =
                    NotificationPermissionActivity.getNotificationPermissionStatus(this);
            Intent broadcast = new Intent("com.melnodex.melnodex.action.NOTIFICATION_PERMISSION_STATUS_CHANGED")
                    .setPackage(getPackageName())
                    .putExtra("com.melnodex.melnodex.extra.NOTIFICATION_PERMISSION_STATUS", StatusCodes.toName(status));
            sendBroadcast(broadcast);
        }

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_SETTINGS_STARTED, settingsLaunched);
        super.onSaveInstanceState(outState);
    }
}
