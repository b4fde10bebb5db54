/*
 * Holds one event as final references. toBuilder makes a copy that differs only in its metadata.
 * The builder copies the metadata map into a new HashMap, addMetadata writes to that copy, and
 * build creates a new event that shares the original name, payload array and time.
 */
package g3;

import java.util.HashMap;
import java.util.Map;

/** An event: the name of its log source, its payload, its time and its metadata. */
public final class EventInternal {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, byte[] payload, long timeMs, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = timeMs;
        this.metadata = metadata;
    }

    /** A builder holding a copy of this event. */
    public final Builder toBuilder() {
        return new Builder(this);
    }

    /** Builds a copy of an event with more metadata. */
    public static final class Builder {
        public final EventInternal event;
        public final Map<String, String> metadata;

        public Builder(EventInternal event) {
            this.event = event;
            // Copying the map keeps addMetadata from changing the original event. A null metadata
            // map throws NullPointerException here.
            this.metadata = new HashMap<>(event.metadata);
        }

        /** Adds one metadata pair. */
        public final Builder addMetadata(String key, String value) {
            this.metadata.put(key, value);
            return this;
        }

        /** The event with the metadata added. */
        public final EventInternal build() {
            // build passes the builder's own map, so later addMetadata calls on the same builder
            // also change an event that was already built.
            return new EventInternal(this.event.transportName, this.event.payload, this.event.eventMillis, this.metadata);
        }
    }
}
