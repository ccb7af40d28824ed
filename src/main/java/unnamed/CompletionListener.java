/*
 * Receives the outcome of an FCM token task. On success, the launcher activity held in the holder
 * sends its push state with that token. On failure, only a warning with the task's exception is
 * logged.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melnodex.melnodex.LauncherActivity;

/** Sends the push state with the FCM token once the token is known. */
public final class CompletionListener implements OnCompleteListener<String> {
    public final TaggedHolder holder;
    public final byte kind;

    public CompletionListener(TaggedHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // holder.data must be the LauncherActivity, or the cast throws ClassCastException; no push
        // state is sent on failure.
        if (task.isSuccessful()) {
            ((LauncherActivity) holder.data).sendPushState(task.getResult());
        } else {
            Log.w("LauncherActivityTAG", "No FCM token for the push state", task.getException());
        }
    }
}
