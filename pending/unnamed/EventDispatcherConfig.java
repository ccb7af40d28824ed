/*
 * Immutable holder for an event dispatcher's executor, reporter, preferences store and two sinks,
 * all set once in the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventDispatcherConfig
{
    /**
     * The logger is named after EventRuntime, so its records appear under that class's name rather
     * than this one's.
     */
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());

    public final Executor executor;

    public final Reporter reporter;

    public final PrefsStore config;

    public final Sink primaryStore;

    public final Sink secondaryStore;

    public EventDispatcherConfig(Executor executor, Reporter reporter, PrefsStore config, Sink primaryStore, Sink secondaryStore)
    {
        this.executor = executor;
        this.reporter = reporter;
        this.config = config;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
