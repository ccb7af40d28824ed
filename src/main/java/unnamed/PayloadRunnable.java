package unnamed;

/** Posts a message from another thread on the main thread. */
public final class PayloadRunnable implements Runnable {
    public final TwaPostMessageBridge bridge;
    public final String message;
    public final byte kind;

    public PayloadRunnable(TwaPostMessageBridge bridge, String message, byte kind) {
        this.bridge = bridge;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        bridge.postMessage(message);
    }
}
