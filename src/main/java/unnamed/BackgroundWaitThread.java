package unnamed;

import android.os.Process;

public final class BackgroundWaitThread extends Thread {
    public BackgroundWaitThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
    }

    // Parks the thread at the lowest priority until it is interrupted.
    public final void run() {
        // 19 is the lowest Android thread priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            try {
                // Waiting in a loop absorbs spurious wakeups, so only an interrupt ends run and
                // the thread.
                while (true) {
                    wait();
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
