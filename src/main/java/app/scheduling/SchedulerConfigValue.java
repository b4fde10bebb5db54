/*
 * Immutable value holding a clock and a map from priority to config value, with equality, hashing
 * and text built from exactly those two fields. Both are required non-null at construction, so the
 * methods below use them without null checks.
 */
package app.scheduling;

import app.scheduling.SchedulerConfig;

import java.util.Map;
import java.util.Objects;

public final class SchedulerConfigValue extends SchedulerConfig {
    public final p3.Clock clock;
    public final Map<d3.Priority, SchedulerConfig.ConfigValue> values;

    public SchedulerConfigValue(p3.Clock clock, Map<d3.Priority, SchedulerConfig.ConfigValue> map) {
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
        // Any SchedulerConfig can compare equal, since it is compared through getClock() and
        // getValues() rather than through fields.
        if (!(obj instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig other = (SchedulerConfig) obj;
        if (!this.clock.equals(other.getClock()) || !this.values.equals(other.getValues())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003; products past the int range wrap
        // around, as Java int multiplication does.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        // The text has the form SchedulerConfig{clock=..., values=...}, using each field's own
        // toString.
        StringBuilder sb = new StringBuilder("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final p3.Clock getClock() {
        return this.clock;
    }

    @Override
    public final Map<d3.Priority, SchedulerConfig.ConfigValue> getValues() {
        return this.values;
    }
}
