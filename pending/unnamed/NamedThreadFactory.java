/*
 * Creates named threads in one of two modes fixed by the constructor. Mode 0 builds a plain Thread
 * named from an AtomicInteger that starts at zero. Mode 1 wraps the runnable in RunnableWrapper,
 * builds the thread through Executors.defaultThreadFactory, and names it from the supplied
 * AtomicLong. Each call reads the counter and then increments it.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte mode;
    /**
     * Holds an AtomicInteger in mode 0 and an AtomicLong in mode 1; newThread casts it by mode, so
     * this pairing must hold.
     */
    public final Number counter;

    public NamedThreadFactory() {
        this.mode = (byte) 0;
        this.counter = new AtomicInteger(0);
    }

    public NamedThreadFactory(AtomicLong atomicLong) {
        this.mode = (byte) 1;
        this.counter = atomicLong;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case (byte) 0: {
                Thread newThread = new Thread(runnable);
                newThread.setName("arch_disk_io_" + ((AtomicInteger) this.counter).getAndIncrement());
                return newThread;
            }
            default: {
                Thread newThread = Executors.defaultThreadFactory().newThread(new RunnableWrapper(runnable, (byte) 0));
                // The counter value follows the prefix directly with no separator.
                newThread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) this.counter).getAndIncrement());
                return newThread;
            }
        }
    }
}
