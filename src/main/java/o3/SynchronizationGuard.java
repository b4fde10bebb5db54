/*
 * Lets callers run work as one unit without knowing the mechanism. SQLiteEventStore implements it
 * with a database transaction and returns whatever execute returns.
 */
package o3;

/** Runs a piece of work as a critical section. */
public interface SynchronizationGuard {
    /** Runs the work and returns its result; throws {@link SynchronizationException} when the section cannot be entered. */
    Object runCriticalSection(CriticalSection work);

    /** Work run inside the critical section. */
    interface CriticalSection {
        Object execute();
    }
}
