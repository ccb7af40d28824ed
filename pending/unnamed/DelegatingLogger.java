/*
 * Logger that forwards log calls, console lookups and formatter lookups to a delegate in an
 * AtomicReference, reading the current delegate afresh on each call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends LogDelegateBase {
    /**
     * Shared instance whose initial delegate is LogConfig.INSTANCE.
     */
    public static final DelegatingLogger DEFAULT = new DelegatingLogger(LogConfig.INSTANCE);
    public final AtomicReference<LogDelegateBase> delegate;

    public DelegatingLogger(LogConfig config) {
        // The field is public, so other code can replace the delegate through this reference.
        this.delegate = new AtomicReference(config);
    }

    @Override
    public final void log(String message, Level level, boolean flag) {
        ((LogDelegateBase) this.delegate.get()).log(message, level, flag);
    }

    @Override
    public final LogSink getGoogleConsole() {
        return ((LogDelegateBase) this.delegate.get()).getGoogleConsole();
    }

    @Override
    public final LogFormatter getFormatter() {
        return ((LogDelegateBase) this.delegate.get()).getFormatter();
    }
}
