package app.scheduling;

import g3.TransportContext;
import app.scheduling.k_2;

/**
 * Passes the transport context to backend.d with the next attempt number, e.g. 2 becomes 3.
 */
public final class RetryAttemptTask implements o3.SynchronizationGuard.CriticalSection {
    public final k_2 backend;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public RetryAttemptTask(k_2 backend, TransportContext transportContext, int attemptNumber) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final Object execute() {
        k_2 backend = this.backend;
        TransportContext transportContext = this.transportContext;
        int attempt = this.attemptNumber;
        backend.d.a(transportContext, attempt + 1);
        return null;
    }
}
