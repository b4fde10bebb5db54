/*
 * Identifies a destination for events by backend name, extra bytes and priority. All fields are
 * final, so withPriority returns a new context instead of changing this one.
 */
package g3;

/** Where events go: a backend name, its extras and a priority. */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final d3.Priority priority;

    public TransportContext(String backendName, byte[] extras, d3.Priority priority) {
        this.backendName = backendName;
        // The array is stored by reference. SQLiteEventStore encodes it as Base64 text to match
        // rows.
        this.extras = extras;
        this.priority = priority;
    }

    /** The priority. */
    public final d3.Priority getPriority() {
        return this.priority;
    }

    /** The same backend and extras with another priority. */
    public final TransportContext withPriority(d3.Priority priority) {
        return new TransportContext(this.backendName, this.extras, priority);
    }
}
