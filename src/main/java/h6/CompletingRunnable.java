/*
 * Runs as the scheduled task. When the scheduler fires it, run only hands the call to the delegate
 * executor, so the callable never runs on the scheduler thread.
 */
package h6;

import java.util.concurrent.Callable;

/** Hands the callable to the delegate executor and completes the completer with its outcome. */
public final class CompletingRunnable implements Runnable {
    public final DelegatingScheduledExecutor executor;
    public final Callable callable;
    public final DelegatingScheduledFuture.Completer completer;

    public CompletingRunnable(DelegatingScheduledExecutor executor, Callable callable, DelegatingScheduledFuture.Completer completer) {
        this.executor = executor;
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public final void run() {
        this.executor.delegate.execute(() -> {
            try {
                // Any Exception from call becomes the future's exceptional outcome. Errors are not
                // caught here and reach the delegate executor.
                this.completer.set(this.callable.call());
            } catch (Exception e) {
                this.completer.setException(e);
            }
        });
    }
}
