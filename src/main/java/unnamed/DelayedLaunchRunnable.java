package unnamed;

import com.melnodex.melnodex.LauncherActivity;

/**
 * Kind 0: the launch two seconds after the warm-up binding; kind 1: the browser has been launched,
 * so coming back to the launcher finishes it; kind 2: the launch after the permission was granted.
 */
public final class DelayedLaunchRunnable implements Runnable {
    public final LauncherActivity activity;
    public final byte kind;

    public DelayedLaunchRunnable(LauncherActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.finishOnRestart = true;
        } else {
            activity.launchIfNeeded();
        }
    }
}
