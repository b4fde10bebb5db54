package app.scheduling;

import g3.TransportContext;
import app.scheduling.k_2;

public final class ScheduleDelayedTask implements o3.SynchronizationGuard.CriticalSection {
    public final k_2 backend;
    public final TransportContext transportContext;
    public final long delayMs;

    public ScheduleDelayedTask(k_2 backend, TransportContext transportContext, long delayMs) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        k_2 backend = this.backend;
        TransportContext transportContext = this.transportContext;
        long delayMs = this.delayMs;
        n3.EventStore eventStore = backend.c;
        // The stored time is absolute: backend.g.getTime() plus delayMs, e.g. 1000 + 30000 = 31000.
        eventStore.recordNextCallTime(transportContext, backend.g.getTime() + delayMs);
        return null;
    }
}
