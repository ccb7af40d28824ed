package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melnodex.melnodex.LauncherActivity;

/**
 * Answers the page. Kind 0 (REQUEST_FCM_TOKEN): the token with the request id, or the push state
 * without a token when there is none; kind 1 (INVALIDATE_FCM_TOKEN): the push state without a token.
 */
public final class TokenListener<T> implements OnCompleteListener<T> {
    public final LauncherActivity activity;
    public final String requestId;
    public final byte kind;

    public TokenListener(LauncherActivity activity, String requestId, byte kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<T> task) {
        if (!task.isSuccessful()) {
            Log.w("LauncherActivityTAG", "FCM token request failed", task.getException());
        }
        Object token = kind == 0 && task.isSuccessful() ? task.getResult() : null;
        if (token instanceof String && !((String) token).trim().isEmpty()) {
            activity.sendFcmToken(((String) token).trim(), requestId);
        } else if (kind == 0 || task.isSuccessful()) {
            activity.sendPushState(null);
        }
    }
}
