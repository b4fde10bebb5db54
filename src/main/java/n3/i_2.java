package n3;

import g3.TransportContext;

/** An event as stored: its id, its transport context and the event. */
public abstract class i_2 {
    /** The event. */
    public abstract g3.EventInternal a();

    /** The row id. */
    public abstract long b();

    /** The transport context. */
    public abstract TransportContext c();
}
