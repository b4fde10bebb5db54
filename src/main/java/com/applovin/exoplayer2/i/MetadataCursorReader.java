/*
 * Passed as a function to an event store query, it folds every row of the cursor into the caller's
 * map, grouping rows by event id. The map is filled in place and apply returns null.
 */
package com.applovin.exoplayer2.i;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Reads a metadata cursor (event_id, name, value) into the map of event id to its pairs (kind 2). */
public final class MetadataCursorReader implements n3.SQLiteEventStore.Function {
    public final Map<Long, Set<n3.SQLiteEventStore.Metadata>> map;
    public final int kind;

    public MetadataCursorReader(Map<Long, Set<n3.SQLiteEventStore.Metadata>> map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Reads from the cursor's current position to its end and leaves it open; closing belongs
        // to the caller.
        while (cursor.moveToNext()) {
            Long eventId = Long.valueOf(cursor.getLong(0));
            // The first row of an event creates its set, and later rows join it, e.g. rows (5,a,1)
            // and (5,b,2) give 5 mapped to a set of two pairs.
            Set<n3.SQLiteEventStore.Metadata> pairs = this.map.get(eventId);
            if (pairs == null) {
                pairs = new HashSet<>();
                this.map.put(eventId, pairs);
            }
            pairs.add(new n3.SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
