/*
 * Callable that assembles an InitResult from the captured context, scheduler and stores. Each call
 * reuses a PrefsQueueHolder if it is still reachable through a weak reference. Otherwise it builds
 * a new holder whose queue is loaded from the "com.google.android.gms.appid" shared preferences
 * together with the scheduler. A new PrefsStore built from the registry, messaging instance and
 * request queue is created on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class FirebaseInitCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor scheduler;
    public final TaskStore store;
    public final TokenStore registry;
    public final FirebaseMessaging messaging;
    public final RequestQueue requests;

    public FirebaseInitCallable(Context context, ScheduledThreadPoolExecutor scheduler, TaskStore store, TokenStore registry, FirebaseMessaging messaging, RequestQueue requests) {
        this.context = context;
        this.scheduler = scheduler;
        this.store = store;
        this.registry = registry;
        this.messaging = messaging;
        this.requests = requests;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor scheduler = this.scheduler;
        TaskStore store = this.store;
        TokenStore registry = this.registry;
        FirebaseMessaging messaging = this.messaging;
        RequestQueue requests = this.requests;
        PrefsQueueHolder holder;
        // The holder is shared process-wide and only weakly cached.
        synchronized (PrefsQueueHolder.class) {
            Reference ref = PrefsQueueHolder.instanceRef;
            if (ref != null) {
                holder = (PrefsQueueHolder) ref.get();
            } else {
                holder = null;
            }
            if (holder == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                holder = new PrefsQueueHolder();
                // The queue is assigned while holding the holder's own monitor, so code that reads
                // it under that lock sees the assigned value.
                synchronized (holder) {
                    holder.queue = PrefsStore.fromPreferences(preferences, scheduler);
                }
                // Once no strong reference to the holder remains, it can be garbage-collected, and
                // the next call rebuilds it from preferences.
                PrefsQueueHolder.instanceRef = new WeakReference<>(holder);
            }
        }
        return new InitResult(store, holder, new PrefsStore(registry, messaging, requests, (byte) 25, false), context, scheduler);
    }
}
