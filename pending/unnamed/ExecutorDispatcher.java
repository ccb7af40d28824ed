/*
 * Adapts a plain Executor into a dispatcher and delay provider. dispatch runs blocks on the
 * executor. scheduleResumeAfterDelay uses the executor's own scheduling when the executor is a
 * ScheduledExecutorService, and otherwise falls back to DefaultDelay. When the executor rejects
 * work, the job found in the task context is cancelled and the work moves to a fallback. Two
 * instances are equal exactly when they wrap the same executor object.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends DispatcherBase implements DelayProvider {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method setter = ExecutorMethods.policySetter;
        // Applies an optional boolean policy to scheduled executors; failures are ignored.
        try {
            ScheduledThreadPoolExecutor scheduled;
            // Only a ScheduledThreadPoolExecutor receives the policy; the reflective setter may be
            // null, in which case nothing changes.
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduled = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduled = null;
            }
            if (scheduled != null) {
                Method method = ExecutorMethods.policySetter;
                if (method != null) {
                    method.invoke(scheduled, Boolean.TRUE);
                }
            }
        } catch (Throwable e) {}
    }

    @Override
    public final void scheduleResumeAfterDelay(long delayMillis, PendingContinuation continuation) {
        Executor executor = this.executor;
        ScheduledFuture future = null;
        ScheduledExecutorService service;
        if (executor instanceof ScheduledExecutorService) {
            service = (ScheduledExecutorService) executor;
        } else {
            service = null;
        }

        if (service != null) {
            ScheduledTask task = new ScheduledTask(this, continuation, (byte) 5, false);
            TaskContext context = continuation.context;
            try {
                // When a ScheduledExecutorService accepts the task, the result is a future; it
                // stays null if the executor has no scheduling or rejects the task.
                future = service.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // On rejection, the context's job, if present, is cancelled with a
                // CancellationException whose cause is the rejection; future stays null, so the
                // DefaultDelay path below still runs.
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobHandle job = (JobHandle) context.get(JobKey.KEY);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }

        // A scheduled future is registered as the continuation's cancellation handler and the
        // method returns; in every other case DefaultDelay schedules the resume.
        if (future != null) {
            continuation.invokeOnCancellation(new FutureHandle(future, (byte) 0));
            return;
        }
        DefaultDelay.INSTANCE.scheduleResumeAfterDelay(delayMillis, continuation);
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService service;
        if (executor instanceof ExecutorService) {
            service = (ExecutorService) executor;
        } else {
            service = null;
        }

        // Only an ExecutorService is shut down; shutdown lets tasks that were already submitted
        // finish and refuses new ones, while a plain Executor is left untouched.
        if (service != null) {
            service.shutdown();
        }

    }

    @Override
    public final void dispatch(TaskContext context, Runnable block) {
        try {
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            // The job is cancelled first, but the block still runs on FallbackDispatcher, so a
            // rejected block is not dropped.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            JobHandle job = (JobHandle) context.get(JobKey.KEY);
            if (job != null) {
                job.cancel(cancellation);
            }

            TaskDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
            FallbackDispatcher.INSTANCE.dispatch(context, block);
        }

    }

    @Override
    public final boolean equals(Object other) {
        boolean same;
        // Compares executors by reference, which matches hashCode's use of identityHashCode, so
        // equal dispatchers always hash alike.
        if (other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == executor) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(executor);
    }

    @Override
    public final String toString() {
        return executor.toString();
    }
}
