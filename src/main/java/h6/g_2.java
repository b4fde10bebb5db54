package h6;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A ScheduledFuture completed through its completer once the scheduled work has run. */
public final class g_2<V> extends CompletableFuture<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> a;

    public g_2(c resolver) {
        this.a = resolver.b(new b_2() {
            @Override
            public final void a(Object value) {
                complete((V) value);
            }

            @Override
            public final void b(Throwable error) {
                completeExceptionally(error);
            }
        });
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.a.getDelay(unit);
    }

    @Override
    public final int compareTo(Delayed other) {
        return this.a.compareTo(other);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.a.cancel(mayInterruptIfRunning);
        return super.cancel(mayInterruptIfRunning);
    }

    /** Completes the future with a value or an error. */
    public interface b_2 {
        void a(Object value);

        void b(Throwable error);
    }

    /** Schedules the work, which ends through the completer; returns the scheduled future. */
    public interface c {
        ScheduledFuture b(b_2 completer);
    }
}
