/*
 * Reasons are stored by name in log_event_dropped, so renaming a constant changes the stored key.
 */
package j3.c;

/** Why events were dropped. */
public enum DropReason {
    INVALID_PAYLOD
}
