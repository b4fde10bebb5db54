package g3;

import java.util.HashMap;
import java.util.Map;

/** An event: the name of its log source, its payload, its time and its metadata. */
public final class m {
    public final String a;
    public final byte[] b;
    public final long c;
    public final Map<String, String> d;

    public m(String transportName, byte[] payload, long timeMs, Map<String, String> metadata) {
        this.a = transportName;
        this.b = payload;
        this.c = timeMs;
        this.d = metadata;
    }

    /** A builder holding a copy of this event. */
    public final a_2 j() {
        return new a_2(this);
    }

    /** Builds a copy of an event with more metadata. */
    public static final class a_2 {
        public final m a;
        public final Map<String, String> b;

        public a_2(m event) {
            this.a = event;
            this.b = new HashMap<>(event.d);
        }

        /** Adds one metadata pair. */
        public final a_2 b(String key, String value) {
            this.b.put(key, value);
            return this;
        }

        /** The event with the metadata added. */
        public final m c() {
            return new m(this.a.a, this.a.b, this.a.c, this.b);
        }
    }
}
