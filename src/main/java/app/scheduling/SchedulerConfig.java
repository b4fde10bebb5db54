package app.scheduling;

import java.util.Map;

/** Scheduler settings: a clock and the values for each priority. */
public abstract class SchedulerConfig {
    /** The clock. */
    public abstract p3.Clock getClock();

    /** The values for each priority. */
    public abstract Map<d3.Priority, ConfigValue> getValues();

    /** The values of one priority; the caller's subclass holds them. */
    public abstract static class ConfigValue {
    }
}
