package unnamed;

/**
 * Kind 6 (owner: the bridge): the channel is requested again after a reset; kind 7 (owner: the
 * bridge's callback): the ready handshake starts once the channel is ready.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public DelayedRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((TwaPostMessageBridge) owner).requestChannel(0);
        } else {
            ((TwaBridgeCallback) owner).bridge.waitForBridgeReady(0);
        }
    }
}
