package app.scheduling;

import java.util.Map;

/** Scheduler settings: a clock and the values for each priority. */
public abstract class e_2 {
    /** The clock. */
    public abstract p3.Clock a();

    /** The values for each priority. */
    public abstract Map<d3.Priority, a_2> c();

    /** The values of one priority; the caller's subclass holds them. */
    public abstract static class a_2 {
    }
}
