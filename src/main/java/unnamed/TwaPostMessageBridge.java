/*
 * Works in two timed phases on the main looper. requestChannel asks for a postMessage channel
 * every 300 ms while the session is connected and verified. waitForBridgeReady pings the web app
 * every 500 ms until onAcknowledged sets bridgeAcknowledged. onAcknowledged then drains the queue.
 * Any failed send goes through resetBridge, which cancels pending retries, clears both phase flags
 * and schedules recovery 300 ms later.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSession;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melnodex.melnodex.LauncherActivity;

import java.util.ArrayDeque;

/* Passes postMessage strings to the web app over the browser session and holds them
 * in a queue until the web side acknowledges the bridge. */

public final class TwaPostMessageBridge {
    private static final String TAG = "TwaPostMessageBridge";
    /**
     * Once the logged bridge-ready attempt number reaches 10 without acknowledgement, the bridge
     * is reset instead of pinged again.
     */
    private static final long BRIDGE_READY_RETRY_DELAY_MS = 500;
    private static final int BRIDGE_READY_MAX_ATTEMPTS = 10;

    private static final long CHANNEL_REQUEST_RETRY_DELAY_MS = 300;
    private static final int CHANNEL_REQUEST_MAX_ATTEMPTS = 5;

    /**
     * With 100 entries held, adding a 101st evicts the oldest first.
     */
    private static final int MAX_PENDING_MESSAGES = 100;

    public final Handler handler;
    public final Uri origin;
    public final Uri targetOrigin;
    public final TaggedHolder activityHolder;
    /**
     * Outgoing strings in arrival order; postMessage reaches it only after switching to the main
     * looper.
     */
    public final ArrayDeque pendingMessages;

    /**
     * May be null; every send checks it first.
     */
    public CustomTabsSession channel;
    public boolean channelConnected;
    public boolean originVerified;
    /**
     * Separates the two phases: requestChannel stops once this is true, and waitForBridgeReady
     * runs only while it is true.
     */
    public boolean readyPending;
    /**
     * While true, postMessage sends directly instead of queueing; resetBridge clears it.
     */
    public boolean bridgeAcknowledged;
    public boolean destroyed;

    public final TwaBridgeCallback channelCallback;

    public TwaPostMessageBridge(Uri origin, Uri targetOrigin, TaggedHolder activityHolder) {
        // Every retry and cross-thread hop is posted here, so all scheduled work runs on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.channelConnected = false;
        this.channelCallback = new TwaBridgeCallback(this);
        this.origin = origin;
        this.targetOrigin = targetOrigin;
        this.activityHolder = activityHolder;

        this.pendingMessages = new ArrayDeque<String>();
    }

    public final void enqueueMessage(String message) {
        // Checked before adding, so the queue never grows past 100 entries.
        if (pendingMessages.size() >= MAX_PENDING_MESSAGES) {
            // Drop the oldest message instead of growing forever.
            pendingMessages.remove();
            Log.w(TAG, "Discarded oldest pending message because the queue is full");
        }
        pendingMessages.add(message);
    }

    public final void requestChannel(int attempt) {
        // Retrying stops once destroyed or once the ready phase begins, and does not start while
        // the session is unconnected or unverified.
        if (destroyed || readyPending || !channelConnected || !originVerified) {
            return;
        }
        boolean requested = false;
        CustomTabsSession channel = this.channel;
        if (channel != null) {
            // A null channel counts as a failed attempt, but the next retry is still scheduled.
            requested = channel.requestPostMessageChannel(origin, targetOrigin, new Bundle());
        }
        int nextAttemptNumber = attempt + 1;
        Log.d(TAG, "Channel request attempt " + nextAttemptNumber + ": " + requested);
        // Retries are scheduled whether or not the request succeeded; the loop ends through the
        // guard above once readyPending is true, or at the fifth logged attempt.
        if (nextAttemptNumber < CHANNEL_REQUEST_MAX_ATTEMPTS) {
            Runnable nextAttempt = new RetryRunnable(this, attempt, (byte) 0);
            handler.postDelayed(nextAttempt, CHANNEL_REQUEST_RETRY_DELAY_MS);
        } else {
            Log.e(TAG, "TWA bridge channel did not become ready after " + CHANNEL_REQUEST_MAX_ATTEMPTS + " attempts");
        }
    }

    public final void waitForBridgeReady(int attempt) {
        if (destroyed || bridgeAcknowledged || channel == null || !readyPending) {
            return;
        }
        // Sends a fixed JSON ping each round; the guard above ends the loop once onAcknowledged
        // sets bridgeAcknowledged.
        int result = channel.postMessage("{\"type\":\"TWA_BRIDGE_READY\"}", null);
        int nextAttemptNumber = attempt + 1;
        Log.d(TAG, "Bridge-ready attempt " + nextAttemptNumber + ": " + result);
        if (result != CustomTabsService.RESULT_SUCCESS) {
            // The connection is no longer usable; reset the bridge.
            resetBridge();
            return;
        }
        if (nextAttemptNumber < BRIDGE_READY_MAX_ATTEMPTS) {
            Runnable nextAttempt = new RetryRunnable(this, attempt, (byte) 1);
            handler.postDelayed(nextAttempt, BRIDGE_READY_RETRY_DELAY_MS);
        } else {
            Log.w(TAG, "Web did not acknowledge the bridge; recreating the channel");
            resetBridge();
        }
    }

    public final void onAcknowledged() {
        // Repeat acknowledgements are ignored, so the flush and token request run once until
        // resetBridge clears the flag.
        if (destroyed || bridgeAcknowledged) {
            return;
        }
        bridgeAcknowledged = true;
        Log.d(TAG, "Web acknowledged the bridge");
        // Peeking before sending keeps a failed message at the head, so it goes out first after
        // recovery.
        while (bridgeAcknowledged && channel != null && !pendingMessages.isEmpty()) {
            String message = (String) pendingMessages.peek();
            int result = channel.postMessage(message, null);
            Log.d(TAG, "Queued postMessage result: " + result);
            if (result == CustomTabsService.RESULT_SUCCESS) {
                // Remove only the message that was actually queued for delivery.
                pendingMessages.remove();
            } else {
                resetBridge();
                break;
            }
        }
        TaggedHolder holder = activityHolder;
        ((LauncherActivity) holder.data).sendPushState(null);
        // The Firebase Messaging token is fetched asynchronously, and the holder is handed to the
        // completion listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CompletionListener(holder, (byte) 6));
    }

    public final void resetBridge() {
        if (destroyed) {
            return;
        }
        // A null token removes every pending callback, cancelling any channel or ready retries
        // before the recovery step is scheduled.
        handler.removeCallbacksAndMessages(null);
        readyPending = false;
        bridgeAcknowledged = false;
        DelayedRunnable runnable = new DelayedRunnable(this, (byte) 6);
        handler.postDelayed(runnable, 300L);
    }

    public final void postMessage(String message) {
        if (destroyed) {
            return;
        }
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // Calls from other threads are re-posted to the main looper with the same message, so the
        // queue and flags change only there.
        if (myLooper != mainLooper) {
            PayloadRunnable task = new PayloadRunnable(this, message, (byte) 12);
            handler.post(task);
            return;
        }
        // Before acknowledgement, or without a session, the message waits in the queue for
        // onAcknowledged to send.
        if (bridgeAcknowledged && channel != null) {
            int result = channel.postMessage(message, null);
            Log.d(TAG, "Outgoing postMessage result: " + result);
            if (result != CustomTabsService.RESULT_SUCCESS) {
                // Queue the message again and reset the bridge.
                enqueueMessage(message);
                resetBridge();
            }
        } else {
            enqueueMessage(message);
        }
    }
}
