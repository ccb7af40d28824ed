/*
 * Reports a notification permission change to the launcher activity, which must be the receiver's
 * target. It logs the status's name, sends a push state without a token, then requests the FCM
 * token so that CompletionListener sends the push state again with it.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melnodex.melnodex.LauncherActivity;

/** Tells the page the new notification permission status in a push state. */
public final class PermissionStatusRunnable implements Runnable {
    public final NotificationReceiver receiver;
    public final int status;
    public final byte kind;

    public PermissionStatusRunnable(NotificationReceiver receiver, int status, byte kind) {
        this.receiver = receiver;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        LauncherActivity activity = (LauncherActivity) receiver.target;
        // toName reads index status minus 1, so status must be 1 to 4; 0 or 5 throws
        // ArrayIndexOutOfBoundsException.
        Log.d("LauncherActivityTAG", "Notification permission status: " + StatusCodes.toName(status));
        activity.sendPushState(null);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new CompletionListener(activity.postMessageBridge.activityHolder, (byte) 6));
    }
}
