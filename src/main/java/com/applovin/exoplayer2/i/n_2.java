package com.applovin.exoplayer2.i;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Reads a metadata cursor (event_id, name, value) into the map of event id to its pairs (kind 2). */
public final class n_2 implements n3.n_2.a_2 {
    public final Map<Long, Set<n3.n_2.b_2>> a;
    public final int b;

    public n_2(Map<Long, Set<n3.n_2.b_2>> map, int kind) {
        this.a = map;
        this.b = kind;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            Long eventId = Long.valueOf(cursor.getLong(0));
            Set<n3.n_2.b_2> pairs = this.a.get(eventId);
            if (pairs == null) {
                pairs = new HashSet<>();
                this.a.put(eventId, pairs);
            }
            pairs.add(new n3.n_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
