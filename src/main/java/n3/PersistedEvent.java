package n3;

import g3.TransportContext;

/** An event as stored: its id, its transport context and the event. */
public abstract class PersistedEvent {
    /** The event. */
    public abstract g3.EventInternal getEvent();

    /** The row id. */
    public abstract long getId();

    /** The transport context. */
    public abstract TransportContext getTransportContext();
}
