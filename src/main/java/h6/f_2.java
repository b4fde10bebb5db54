package h6;

import app.scheduling.ScheduledJobTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Waits on the scheduler d, then runs the work on the delegate executor c. */
public final class f_2 {
    public final Executor c;
    public final ScheduledExecutorService d;

    public f_2(Executor delegate, ScheduledExecutorService scheduler) {
        this.c = delegate;
        this.d = scheduler;
    }

    /** Runs the callable on the delegate after the delay; the future ends with its value or exception. */
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return new g_2<V>(new ScheduledJobTask(this, callable, delay, unit));
    }
}
