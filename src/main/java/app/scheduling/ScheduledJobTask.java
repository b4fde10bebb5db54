/*
 * Holds four untyped values whose meaning depends on the constructor used. Built from an Uploader,
 * it is a critical section that records failed events and then the next call time for a transport
 * context; built from an h6.DelegatingScheduledExecutor, it is a resolver that schedules a
 * callable together with a completer. Each method casts the fields back to its own constructor's
 * types, so execute on an executor-built instance, or addCompleter on an uploader-built one,
 * throws ClassCastException.
 */
package app.scheduling;

import g3.TransportContext;
import app.scheduling.Uploader;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledJobTask implements o3.SynchronizationGuard.CriticalSection, h6.DelegatingScheduledFuture.Resolver {
    /**
     * In the executor form owner holds the executor, items the callable and transportContext the
     * TimeUnit.
     */
    public final Object owner;
    public final Object items;
    public final long delayMs;
    public final Object transportContext;

    public ScheduledJobTask(Uploader backend, Iterable iterable, TransportContext transportContext, long delayMs) {
        this.owner = backend;
        this.items = iterable;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        Uploader backend = (Uploader) this.owner;
        Iterable iterable = (Iterable) this.items;
        TransportContext context = (TransportContext) this.transportContext;
        // j is the delay in milliseconds, added to the clock reading, e.g. a clock of 500 and j of
        // 2000 store 2500.
        long j = this.delayMs;
        // The items go to backend.eventStore.recordFailure before the next time, now plus delayMs,
        // is stored with recordNextCallTime.
        backend.eventStore.recordFailure(iterable);
        backend.eventStore.recordNextCallTime(context, backend.clock.getTime() + j);
        return null;
    }

    public ScheduledJobTask(h6.DelegatingScheduledExecutor executor, Callable callable, long j, TimeUnit timeUnit) {
        this.owner = executor;
        this.items = callable;
        this.delayMs = j;
        this.transportContext = timeUnit;
    }

    @Override
    public final ScheduledFuture addCompleter(h6.DelegatingScheduledFuture.Completer completer) {
        h6.DelegatingScheduledExecutor executor = (h6.DelegatingScheduledExecutor) this.owner;
        Callable callable = (Callable) this.items;
        long j = this.delayMs;
        TimeUnit timeUnit = (TimeUnit) this.transportContext;
        // Runs callable on executor.scheduler after j timeUnit units, wrapped together with the
        // completer.
        return executor.scheduler.schedule(new h6.CompletingRunnable(executor, callable, completer), j, timeUnit);
    }
}
