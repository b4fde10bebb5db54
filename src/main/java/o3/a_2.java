package o3;

/** Thrown when a critical section cannot be entered. */
public final class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
