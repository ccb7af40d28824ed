/*
 * Retries one step of the bridge's setup, calling that same step again with the attempt count
 * raised by one.
 */
package unnamed;

/** Kind 0: the next channel request; kind 1: the next TWA_BRIDGE_READY. */
public final class RetryRunnable implements Runnable {
    public final TwaPostMessageBridge bridge;
    public final int attempt;
    public final byte kind;

    public RetryRunnable(TwaPostMessageBridge bridge, int attempt, byte kind) {
        this.bridge = bridge;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 goes to waitForBridgeReady; for example, attempt 2 runs again as
        // attempt 3.
        if (kind == 0) {
            bridge.requestChannel(attempt + 1);
        } else {
            bridge.waitForBridgeReady(attempt + 1);
        }
    }
}
