/*
 * Adapts EventStore.cleanUp to the CriticalSection interface and boxes its int result; kind is
 * stored but execute never reads it.
 */
package z;

/** Runs the event store's clean-up as a critical section (kind 2). */
public final class CleanUpSection implements o3.SynchronizationGuard.CriticalSection {
    public final n3.EventStore store;
    public final int kind;

    public CleanUpSection(n3.EventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        return Integer.valueOf(this.store.cleanUp());
    }
}
