package unnamed;

/**
 * The wrapper's notification channels besides the high-priority one that Application creates. A
 * push reaches the wrapper as an in-app message sent to the page, never as a system notification,
 * so there is no other channel to create.
 */
public final class ChannelSetup {
    private ChannelSetup() {
    }

    public static void createChannels() {
    }
}
