/*
 * Pairs a scheduler, which measures the delay, with a delegate executor, which does the work.
 * schedule wraps the callable in a ScheduledJobTask and passes it as the Resolver of the returned
 * DelegatingScheduledFuture. Timing queries and cancellation go to the scheduler's future, while
 * the result comes from the delegate.
 */
package h6;

import app.scheduling.ScheduledJobTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Waits on the scheduler, then runs the work on the delegate executor. */
public final class DelegatingScheduledExecutor {
    public final Executor delegate;
    public final ScheduledExecutorService scheduler;

    public DelegatingScheduledExecutor(Executor delegate, ScheduledExecutorService scheduler) {
        this.delegate = delegate;
        this.scheduler = scheduler;
    }

    /** Runs the callable on the delegate after the delay; the future ends with its value or exception. */
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return new DelegatingScheduledFuture<V>(new ScheduledJobTask(this, callable, delay, unit));
    }
}
