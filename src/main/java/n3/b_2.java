package n3;

import g3.TransportContext;

/** A stored event's values. */
public final class b_2 extends i_2 {
    public final long a;
    public final TransportContext b;
    public final g3.EventInternal c;

    public b_2(long id, TransportContext transportContext, g3.EventInternal event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }

    @Override
    public final g3.EventInternal a() {
        return this.c;
    }

    @Override
    public final long b() {
        return this.a;
    }

    @Override
    public final TransportContext c() {
        return this.b;
    }
}
