/*
 * The concrete PersistedEvent: an immutable holder of a row id, a context and an event, whose
 * getters return the stored references. SQLiteEventStore.loadEvents creates these with an empty
 * metadata map.
 */
package n3;

import g3.TransportContext;

/** A stored event's values. */
public final class PersistedEventValue extends PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final g3.EventInternal event;

    public PersistedEventValue(long id, TransportContext transportContext, g3.EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final g3.EventInternal getEvent() {
        return this.event;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final TransportContext getTransportContext() {
        return this.transportContext;
    }
}
