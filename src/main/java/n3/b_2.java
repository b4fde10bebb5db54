package n3;

import g3.q_2;

/** A stored event's values. */
public final class b_2 extends i_2 {
    public final long a;
    public final q_2 b;
    public final g3.m c;

    public b_2(long id, q_2 transportContext, g3.m event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }

    @Override
    public final g3.m a() {
        return this.c;
    }

    @Override
    public final long b() {
        return this.a;
    }

    @Override
    public final q_2 c() {
        return this.b;
    }
}
