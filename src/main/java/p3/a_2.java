package p3;

/** A clock, handed in by the caller. */
public interface a_2 {
    /** The current time in milliseconds. */
    long a();
}
