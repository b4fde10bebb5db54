package z;

/** Runs the event store's clean-up as a critical section (kind 2). */
public final class b_2 implements o3.b_2.a_2 {
    public final n3.d_2 a;
    public final int b;

    public b_2(n3.d_2 store, int kind) {
        this.a = store;
        this.b = kind;
    }

    @Override
    public final Object a() {
        return Integer.valueOf(this.a.b());
    }
}
