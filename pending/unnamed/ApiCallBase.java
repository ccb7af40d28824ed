/*
 * Abstract base for an API call run against an ApiClient. Subclasses report the features the call
 * needs, whether it is available and a minimum APK version, then execute it and report failures
 * either as a Status or as a runtime exception.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallBase {
    public ApiCallBase(int flags) {
        // The int is narrowed to a byte, so only its low 8 bits are kept; for example, 0x1FF
        // becomes -1.
        this.flags = (byte) flags;
    }

    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, ": " and
     * its localized message, for example "DeadObjectException: null" when the exception has no
     * message.
     */
    public static Status toStatus(RemoteException exception) {
        StringBuilder message = new StringBuilder();
        message.append(exception.getClass().getSimpleName());
        message.append(": ");
        message.append(exception.getLocalizedMessage());
        return new Status(19, message.toString(), null, null);
    }

    public abstract ApiFeature[] getFeatures(ApiClient client);

    public abstract boolean isAvailable(ApiClient client);

    public abstract int getMinApkVersion(ApiClient client);

    public abstract void setFailureResult(Status status);

    public abstract void onRuntimeFailure(RuntimeException exception);

    public abstract void notifyListener(ExecutorHolder holder, boolean flag);

    public abstract void doExecute(ApiClient client) throws DeadObjectException;

    public final byte flags;
}
