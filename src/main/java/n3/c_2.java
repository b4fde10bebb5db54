package n3;

/** Counts of dropped events. */
public interface c_2 {
    /** Adds count dropped events of the log source for the reason. */
    void v(int count, j3.c.DropReason reason, String logSource);
}
