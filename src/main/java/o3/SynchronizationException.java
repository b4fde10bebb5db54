/*
 * Unchecked, so it passes through callers of runCriticalSection without a throws clause.
 * SQLiteEventStore sets the lock error as its cause.
 */
package o3;

/** Thrown when a critical section cannot be entered. */
public final class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
