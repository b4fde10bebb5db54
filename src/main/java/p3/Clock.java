package p3;

/** A clock, handed in by the caller. */
public interface Clock {
    /** The current time in milliseconds. */
    long getTime();
}
