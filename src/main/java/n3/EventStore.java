package n3;

import g3.TransportContext;

/** The event store. */
public interface EventStore {
    /** Stores the time (ms) before which the context is not to be called again. */
    void recordNextCallTime(TransportContext transportContext, long timeMs);

    /** Records one more failed attempt for each of the events. */
    void recordFailure(Iterable<PersistedEvent> events);

    /** Deletes the events older than the store's age limit; returns how many. */
    int cleanUp();

    /** Loads the next batch to send for the context. */
    Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

    /** Deletes the events that were sent. */
    void recordSuccess(Iterable<PersistedEvent> events);
}
