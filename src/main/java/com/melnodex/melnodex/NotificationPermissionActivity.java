package com.melnodex.melnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import unnamed.StatusCodes;

public class NotificationPermissionActivity extends Activity {
    private static final String EXTRA_REQUEST_STARTED = "request_started";
    /**
     * Name of a file in the no-backup directory; its existence marks that the permission was
     * requested before, which lets getNotificationPermissionStatus tell a first request apart.
     */
    private static final String PERMISSION_REQUEST_MARKER =
            "notification_permission_requested";
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;

    public boolean deepLinkMatched;
    public boolean requestStarted;
    public boolean finishReported;

    // Returns the status code that StatusCodes.toName turns into the reported status.
    public static int getNotificationPermissionStatus(Activity activity) {
        boolean notificationEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        // Below API 33 only the app's enabled setting matters: the method returns 1 when
        // notifications are enabled and 4 otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return notificationEnabled
                    ? 1
                    : 4;
        }

        boolean permissionGranted = ContextCompat.checkSelfPermission(
                activity,
                "android.permission.POST_NOTIFICATIONS"
        ) == PackageManager.PERMISSION_GRANTED;
        // Without the grant, the method returns 2 when no marker exists, 3 when the system would
        // show a rationale, and 4 otherwise.
        if (!permissionGranted) {
            boolean requested = new File(activity.getNoBackupFilesDir(), PERMISSION_REQUEST_MARKER)
                    .exists();
            if (!requested) return 2;

            return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
                    ? 3
                    : 4;
        }

        // Even with the grant, a disabled app setting still gives 4.
        return notificationEnabled
                ? 1
                : 4;
    }

    @Override
    public void finish() {
        // finishReported limits the status broadcast to one, even if finish runs again; the
        // rejected-link path calls super.finish and skips the broadcast entirely.
        if (!finishReported) {
            finishReported = true;
            int status = getNotificationPermissionStatus(this);
            Intent statusIntent = new Intent("com.melnodex.melnodex.action.NOTIFICATION_PERMISSION_STATUS_CHANGED")
                    .setPackage(getPackageName())
                    .putExtra("com.melnodex.melnodex.extra.NOTIFICATION_PERMISSION_STATUS", StatusCodes.toName(status));
            sendBroadcast(statusIntent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        Uri uri = launchIntent.getData();
        deepLinkMatched = Intent.ACTION_VIEW.equals(launchIntent.getAction())
                && uri != null
                && "melnodex".equals(uri.getScheme())
                && "notification-permission".equals(uri.getHost())
                && ("".equals(uri.getPath()) || "/".equals(uri.getPath()))
                && uri.getQuery() == null
                && uri.getFragment() == null;
        if (!deepLinkMatched) {
            super.finish();
            return;
        }

        // Restoring the flag after recreation keeps the dialog from being requested a second time.
        requestStarted = savedInstanceState != null
                && savedInstanceState.getBoolean(EXTRA_REQUEST_STARTED);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // No runtime notification permission before API 33.
            finish();
            return;
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED) {
            // Already granted.
            finish();
            return;
        }

        int status = getNotificationPermissionStatus(this);
        // At this point 4 can only mean that a marker exists and no rationale would be shown, so
        // no dialog is requested and finish reports the status.
        if (status == 4) {
            finish();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Show the system dialog only after this Activity is in the foreground.
        if (!deepLinkMatched || isFinishing() || requestStarted) return;

        // Set before the request so that a second resume while the dialog is open does not request
        // again.
        requestStarted = true;
        requestPermissions(
                new String[] { "android.permission.POST_NOTIFICATIONS" },
                NOTIFICATION_PERMISSION_REQUEST_CODE
        );
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != NOTIFICATION_PERMISSION_REQUEST_CODE) return;

        // Remember that the permission has been requested.
        if (grantResults.length > 0) {
            File marker = new File(getNoBackupFilesDir(), PERMISSION_REQUEST_MARKER);
            try {
                // A failed marker write is only logged; the status will then report 2 again while
                // the permission is not granted.
                if (!marker.exists() && !marker.createNewFile()) {
                    Log.w("NotificationPermission", "Unable to create the notification permission marker");
                }
            } catch (IOException error) {
                Log.e("NotificationPermission", "Unable to persist notification permission request state", error);
            }
        }
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_REQUEST_STARTED, requestStarted);
        super.onSaveInstanceState(outState);
    }
}
