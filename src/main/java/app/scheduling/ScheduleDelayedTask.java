/*
 * Critical section that stores, for one transport context, the next time the event store should be
 * called, read from backend.clock; it returns null, so the guard's result carries nothing.
 */
package app.scheduling;

import g3.TransportContext;
import app.scheduling.Uploader;

public final class ScheduleDelayedTask implements o3.SynchronizationGuard.CriticalSection {
    public final Uploader backend;
    public final TransportContext transportContext;
    public final long delayMs;

    public ScheduleDelayedTask(Uploader backend, TransportContext transportContext, long delayMs) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        long delayMs = this.delayMs;
        n3.EventStore eventStore = backend.eventStore;
        // The stored time is absolute: backend.clock.getTime() plus delayMs, e.g. 1000 + 30000 = 31000.
        eventStore.recordNextCallTime(transportContext, backend.clock.getTime() + delayMs);
        return null;
    }
}
