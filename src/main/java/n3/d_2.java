package n3;

import g3.TransportContext;

/** The event store. */
public interface d_2 {
    /** Stores the time (ms) before which the context is not to be called again. */
    void J(TransportContext transportContext, long timeMs);

    /** Records one more failed attempt for each of the events. */
    void C(Iterable<i_2> events);

    /** Deletes the events older than the store's age limit; returns how many. */
    int b();

    /** Loads the next batch to send for the context. */
    Iterable<i_2> F(TransportContext transportContext);

    /** Deletes the events that were sent. */
    void x(Iterable<i_2> events);
}
