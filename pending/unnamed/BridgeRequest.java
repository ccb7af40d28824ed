/*
 * Immutable holder that ties an ApiCallBase handle, an int code and a ResultCompleter together,
 * all fixed at construction.
 */
package unnamed;

public final class BridgeRequest {
    public final ApiCallBase handle;
    public final int code;
    public final ResultCompleter completer;

    public BridgeRequest(ApiCallBase handle, int code, ResultCompleter completer) {
        this.handle = handle;
        this.code = code;
        this.completer = completer;
    }
}
