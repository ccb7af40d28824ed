/*
 * Abstract per-request state for one client, holding the callback, a client id and an argument
 * Bundle; subclasses deliver a result to a sink and report completion.
 */
package unnamed;

import android.os.Bundle;

public abstract class ApiRequestState {
    public final ClientHolder callback;
    public final Bundle args;

    public ApiRequestState(ClientHolder callback, int clientId, Bundle args) {
        this.callback = callback;
        this.clientId = clientId;
        this.args = args;
        Boolean connected = true;
        // apiClient is the same object as callback; connected starts as true and pending as false.
        this.apiClient = callback;
        this.connected = connected;
        this.pending = false;
    }

    public abstract void handleResult(ResultSink sink);

    public abstract boolean isComplete();

    public final int clientId;
    public final ClientHolder apiClient;
    public Boolean connected;
    public boolean pending;
}
