/*
 * Custom Tabs callback that drives a handshake on a TwaPostMessageBridge. An origin validation
 * result sets channelConnected, and a newly connected origin requests the channel when
 * originVerified is set and readyPending is not. A ready message channel sets readyPending and
 * posts a runnable delayed by 1000 ms. While readyPending is set, incoming messages are parsed as
 * JSON: TWA_BRIDGE_ACK goes to onAcknowledged and everything else goes to the activity holder. A
 * finished navigation resets the handshake, and every callback does nothing once the bridge is
 * destroyed.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsService;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwaBridgeCallback extends CustomTabsCallback {
    public TwaBridgeCallback(TwaPostMessageBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onMessageChannelReady(Bundle extras) {
        TwaPostMessageBridge bridge = this.bridge;
        if (bridge.destroyed) {
        } else {
            if (bridge.channel != null) {
                if (bridge.channelConnected) {
                    if (bridge.originVerified) {
                        // A channel must exist, the origin must be connected and verified, and no
                        // ready state may already be pending; a repeated ready event is ignored.
                        if (bridge.readyPending) {
                        } else {
                            Handler handler = bridge.handler;
                            // Clears every pending callback and message on the handler before
                            // posting, so this path leaves only one delayed runnable queued.
                            handler.removeCallbacksAndMessages(null);
                            bridge.readyPending = true;
                            Log.d("TwaPostMessageBridge", "TWA message channel ready");
                            handler.postDelayed(new DelayedRunnable(this, (byte) 7), 1000L);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onNavigationEvent(int event, Bundle extras) {
        TwaPostMessageBridge bridge = this.bridge;
        if (bridge.destroyed) {
        } else {
            // Only NAVIGATION_FINISHED resets the handshake: it drops queued callbacks, clears the
            // ready and ack flags, and requests the channel again if connected.
            if (event == NAVIGATION_FINISHED) {
                bridge.handler.removeCallbacksAndMessages(null);
                bridge.readyPending = false;
                bridge.bridgeAcknowledged = false;
                // Setting originVerified here lets a later successful validation result request
                // the channel.
                bridge.originVerified = true;
                if (bridge.channelConnected) {
                    bridge.requestChannel(0);
                }
            }
        }
    }

    @Override
    public final void onPostMessage(String payload, Bundle extras) {
        TwaPostMessageBridge bridge = this.bridge;
        if (bridge.destroyed) {
        } else if (bridge.readyPending) {
            try {
                JSONObject message = new JSONObject(payload);
                String type = message.optString("type");
                // Any message whose type is not exactly TWA_BRIDGE_ACK, including one with no
                // type, goes to handleMessage.
                if ("TWA_BRIDGE_ACK".equals(type)) {
                    bridge.onAcknowledged();
                } else {
                    bridge.activityHolder.handleMessage(message);
                }
            } catch (JSONException e) {
                // Invalid JSON is logged and dropped, and the bridge state is left unchanged.
                Log.w("TwaPostMessageBridge", "Ignoring invalid postMessage payload", e);
                return;
            }
        }
    }

    @Override
    public final void onRelationshipValidationResult(int relation, Uri uri, boolean verified, Bundle extras) {
        TwaPostMessageBridge bridge = this.bridge;
        Uri origin = bridge.origin;
        if (bridge.destroyed) {
        } else if (relation == CustomTabsService.RELATION_USE_AS_ORIGIN) {
            if (origin.equals(uri)) {
                boolean wasConnected = bridge.channelConnected;
                // channelConnected mirrors the latest result, so a later failed validation
                // disconnects the origin again.
                bridge.channelConnected = verified;
                StringBuilder message = new StringBuilder("Origin validation result for ");
                message.append(uri);
                message.append(": ");
                message.append(verified);
                Log.d("TwaPostMessageBridge", message.toString());
                if (!verified) {
                    Log.e("TwaPostMessageBridge", "TWA bridge origin validation failed; check use_as_origin and the signing certificate in " + origin + "/.well-known/assetlinks.json");
                } else {
                    // The channel is requested only on a false-to-true transition, and only when
                    // originVerified is set and readyPending is not.
                    if (!wasConnected) {
                        if (bridge.originVerified) {
                            if (bridge.readyPending) {
                                return;
                            }

                            bridge.requestChannel(0);
                        }
                    }

                }
            }
        }
    }

    public final TwaPostMessageBridge bridge;
}
