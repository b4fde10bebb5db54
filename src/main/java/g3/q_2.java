package g3;

/** Where events go: a backend name, its extras and a priority. */
public final class q_2 {
    public final String a;
    public final byte[] b;
    public final d3.d_2 c;

    public q_2(String backendName, byte[] extras, d3.d_2 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    /** The priority. */
    public final d3.d_2 d() {
        return this.c;
    }

    /** The same backend and extras with another priority. */
    public final q_2 e(d3.d_2 priority) {
        return new q_2(this.a, this.b, priority);
    }
}
