/*
 * Combines a CompletableFuture, which holds the outcome, with the ScheduledFuture of the scheduled
 * work, which gives the timing. The constructor hands the resolver a Completer bound to this
 * future and keeps the ScheduledFuture it returns. getDelay, compareTo and cancel consult that
 * upstream future, while get and join wait for completion through the completer.
 */
package h6;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A ScheduledFuture completed through its completer once the scheduled work has run. */
public final class DelegatingScheduledFuture<V> extends CompletableFuture<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> upstreamFuture;

    public DelegatingScheduledFuture(Resolver resolver) {
        // While addCompleter runs, upstreamFuture is not yet assigned.
        this.upstreamFuture = resolver.addCompleter(new Completer() {
            @Override
            public final void set(Object value) {
                complete((V) value);
            }

            @Override
            public final void setException(Throwable error) {
                completeExceptionally(error);
            }
        });
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.upstreamFuture.getDelay(unit);
    }

    @Override
    public final int compareTo(Delayed other) {
        // Ordering is delegated to the upstream future, so futures rank by their scheduled delay.
        return this.upstreamFuture.compareTo(other);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The pending schedule is cancelled first, then this future. The return value is this
        // future's cancel result, whether or not the upstream cancel succeeded.
        this.upstreamFuture.cancel(mayInterruptIfRunning);
        return super.cancel(mayInterruptIfRunning);
    }

    /** Completes the future with a value or an error. */
    public interface Completer {
        void set(Object value);

        void setException(Throwable error);
    }

    /** Schedules the work, which ends through the completer; returns the scheduled future. */
    public interface Resolver {
        ScheduledFuture addCompleter(Completer completer);
    }
}
