package unnamed;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Hands the browser session of the launch to the post-message bridge and asks the browser to
 * validate the bridge's origin, which the bridge waits for before it requests its channel.
 */
public final class TwaChannelAdapter {
    public final TwaPostMessageBridge bridge;

    public TwaChannelAdapter(TwaPostMessageBridge bridge) {
        this.bridge = bridge;
    }

    public void onSessionCreated(CustomTabsSession session) {
        bridge.channel = session;
        session.validateRelationship(CustomTabsService.RELATION_USE_AS_ORIGIN, bridge.origin, null);
    }
}
