/*
 * Lists the three priority levels a transport context can carry. SQLiteEventStore stores a level
 * by its ordinal, so reordering the constants changes which stored rows match.
 */
package d3;

/** Priority of a transport context. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
