/*
 * Broadcast receiver whose behaviour depends on a type byte fixed at construction. Type 0 turns a
 * notification-permission result into a status code and schedules follow-up work on the activity's
 * handler. Type 1 forwards refreshed FCM tokens, or relays in-app notifications as JSON to the
 * activity's message bridge. Any other type logs problems or queues measurement batch uploads.
 * Each branch casts target to the class it expects, so the constructor used must match the type.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.melnodex.melnodex.LauncherActivity;
import com.melnodex.melnodex.NotificationPermissionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BroadcastReceiver shared by several owners; the type selects how a broadcast is handled.
 */
public final class NotificationReceiver extends BroadcastReceiver {
   /**
    * Chooses the onReceive branch; the AppMeasurement constructor always sets 2, which lands in
    * the default branch.
    */
   public final byte type;
   public final Object target;

   /**
    * The default branch casts target to AppMeasurement, so a receiver built here should use type 0
    * or 1.
    */
   public NotificationReceiver(LauncherActivity activity, byte type) {
      super();
      this.type = type;
      this.target = activity;
   }

   public NotificationReceiver(AppMeasurement appMeasurement) {
      super();
      this.type = 2;
      this.target = appMeasurement;
   }

   @Override
   public final void onReceive(Context intentContext, Intent intent) {
      switch (this.type) {
         case 0: {
            // Notification permission result
            Log.d("LauncherActivityTAG", "Notification permission request completed");
            LauncherActivity activity = (LauncherActivity) this.target;
            Handler mainHandler = activity.handler;

            // Status codes: 1 granted, 2 not determined, 3 denied, 4 blocked, matching the extra's
            // string names.
            int newStatus;
            resolved: {
               // A null intent or a missing status extra skips parsing and falls through to
               // querying the activity's current permission status.
               if (intent != null) {
                  String statusStr = intent.getStringExtra("com.melnodex.melnodex.extra.NOTIFICATION_PERMISSION_STATUS");
                  if (statusStr != null) {
                     newStatus = 0;
                     try {
                        if (statusStr.equals("GRANTED")) {
                           newStatus = 1;
                           break resolved;
                        }
                        if (statusStr.equals("NOT_DETERMINED")) {
                           newStatus = 2;
                           break resolved;
                        }
                        if (statusStr.equals("DENIED")) {
                           newStatus = 3;
                           break resolved;
                        }
                        if (statusStr.equals("BLOCKED")) {
                           newStatus = 4;
                           break resolved;
                        }
                        // An unrecognised status string reaches this call. If it raises
                        // IllegalArgumentException, the warning is logged and control falls
                        // through to querying the current status; otherwise the break leaves the
                        // status at 0.
                        Failures.illegalArgument("No enum constant com.melnodex.melnodex.NotificationPermissionActivity.PermissionStatus."
                              .concat(statusStr));
                        break resolved;
                     } catch (IllegalArgumentException ignored) {
                        Log.w("LauncherActivityTAG", "Unknown notification permission status: ".concat(statusStr), ignored);
                     }
                  }
               }
               newStatus = NotificationPermissionActivity.getNotificationPermissionStatus(activity);
            }

            final int finalStatus = newStatus;
            // Both runnables go to the activity's handler. The status update runs after 300 ms
            // and, for a granted status, the launch follow-up after 1000 ms, so the status update
            // always runs first.
            mainHandler.postDelayed(new PermissionStatusRunnable(this, finalStatus, (byte)2), 300L);

            // 1 = GRANTED
            if (finalStatus == 1) {
               mainHandler.postDelayed(new DelayedLaunchRunnable(activity, (byte)2), 1000L);
            }
            break;
         }
         case 1: {
            // FCM token refresh or in-app notification from LauncherActivity
            boolean isTokenRefresh = "com.melnodex.melnodex.action.FCM_TOKEN_REFRESHED".equals(intent.getAction());
            LauncherActivity activity = (LauncherActivity) this.target;
            if (isTokenRefresh) {
               String refreshedToken = intent.getStringExtra("token");
               // Null or whitespace-only tokens are ignored; the token is trimmed before sending,
               // with null as the second argument.
               if (refreshedToken != null && !refreshedToken.trim().isEmpty()) {
                  activity.sendFcmToken(refreshedToken.trim(), null);
               }
            } else {
               String title = intent.getStringExtra("title");
               String body = intent.getStringExtra("body");
               String variant = intent.getStringExtra("variant");
               // At least one of title or body must be non-empty or nothing is posted; empty
               // fields are left out of the JSON.
               if ((title != null && !title.isEmpty()) || (body != null && !body.isEmpty())) {
                  try {
                     JSONObject payload = new JSONObject();
                     payload.put("type", "IN_APP_NOTIFICATION");
                     if (title != null && !title.isEmpty()) {
                        payload.put("title", title);
                     }
                     if (body != null && !body.isEmpty()) {
                        payload.put("body", body);
                     }
                     // Only the four known variant names are passed through; any other or missing
                     // variant leaves the payload without a variant key.
                     if ("success".equals(variant) || "info".equals(variant) || "warning".equals(variant) || "error".equals(variant)) {
                        payload.put("variant", variant);
                     }
                     activity.postMessageBridge.postMessage(payload.toString());
                  } catch (JSONException e) {
                     Log.e("LauncherActivityTAG", "Unable to serialize the in-app notification", e);
                  }
               }
            }
            break;
         }
         default: {
            // App measurement SGTM broadcasts
            AppMeasurement appMeasurement = (AppMeasurement) this.target;
            // Every log path first checks that the logger holder is initialized.
            if (intent == null) {
               LoggerHolder logger = appMeasurement.loggerHolder;
               AppMeasurement.checkInitialized(logger);
               logger.errorLogger.log("App receiver called with null intent");
            } else {
               String action = intent.getAction();
               if (action == null) {
                  LoggerHolder logger = appMeasurement.loggerHolder;
                  AppMeasurement.checkInitialized(logger);
                  logger.errorLogger.log("App receiver called with null action");
               } else if (action.hashCode() == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                  LoggerHolder logger = appMeasurement.loggerHolder;
                  AppMeasurement.checkInitialized(logger);
                  logger.infoLogger.log("[sgtm] App Receiver notified batches are available");
                  BatchUploader uploader = appMeasurement.batchUploader;
                  AppMeasurement.checkInitialized(uploader);
                  // The upload work is not done inside onReceive; a BatchRunnable wrapping this
                  // receiver is queued on the uploader instead.
                  uploader.enqueue(new BatchRunnable(this, (byte) 25));
               } else {
                  LoggerHolder logger = appMeasurement.loggerHolder;
                  AppMeasurement.checkInitialized(logger);
                  logger.errorLogger.log("App receiver called with unknown action");
               }
            }
            break;
         }
      }
   }
}
