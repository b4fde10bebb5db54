package app.scheduling;

import app.scheduling.e_2;

import java.util.Map;
import java.util.Objects;

/**
 * Holds a clock and a map of values. Both must be non-null, and the map is stored as given.
 */
public final class SchedulerConfigValue extends e_2 {
    public final p3.Clock clock;
    public final Map<d3.Priority, e_2.a_2> values;

    public SchedulerConfigValue(p3.Clock clock, Map<d3.Priority, e_2.a_2> map) {
        Objects.requireNonNull(clock, "Null clock");
        this.clock = clock;
        Objects.requireNonNull(map, "Null values");
        this.values = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any e_2 can compare equal, since it is compared through a() and c() rather than through
        // fields.
        if (!(obj instanceof e_2)) {
            return false;
        }
        e_2 other = (e_2) obj;
        if (!this.clock.equals(other.a()) || !this.values.equals(other.c())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both field hashes, so objects that are equal under equals always hash equally.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final p3.Clock a() {
        return this.clock;
    }

    @Override
    public final Map<d3.Priority, e_2.a_2> c() {
        return this.values;
    }
}
