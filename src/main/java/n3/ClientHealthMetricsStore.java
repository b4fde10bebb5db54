package n3;

/** Counts of dropped events. */
public interface ClientHealthMetricsStore {
    /** Adds count dropped events of the log source for the reason. */
    void recordLogEventDropped(int count, j3.c.DropReason reason, String logSource);
}
