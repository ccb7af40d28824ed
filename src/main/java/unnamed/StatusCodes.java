package unnamed;

/** Names of the notification permission statuses that the web page is told (codes 1 to 4). */
public final class StatusCodes {
    private static final String[] NAMES = {"GRANTED", "NOT_DETERMINED", "DENIED", "BLOCKED"};

    private StatusCodes() {
    }

    public static String toName(int status) {
        return NAMES[status - 1];
    }
}
