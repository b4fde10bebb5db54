package o3;

/** Runs a piece of work as a critical section. */
public interface b_2 {
    /** Runs the work and returns its result; throws {@link o3.a_2} when the section cannot be entered. */
    Object y(a_2 work);

    /** Work run inside the critical section. */
    interface a_2 {
        Object a();
    }
}
