/*
 * Critical section used by NetworkAwareJobRunnable when no network is connected; run through
 * backend.guard, it only reschedules, sends nothing and returns null.
 */
package app.scheduling;

import g3.TransportContext;
import app.scheduling.Uploader;

/**
 * Passes the transport context to backend.scheduler with the next attempt number, e.g. 2 becomes 3.
 */
public final class RetryAttemptTask implements o3.SynchronizationGuard.CriticalSection {
    public final Uploader backend;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public RetryAttemptTask(Uploader backend, TransportContext transportContext, int attemptNumber) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final Object execute() {
        int attempt = this.attemptNumber;
        backend.scheduler.schedule(transportContext, attempt + 1);
        return null;
    }
}
