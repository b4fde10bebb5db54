package n3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.scheduling.EventMetadataLoader;
import g3.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SQLite event store. It is also the critical-section guard (a transaction) and the store of
 * dropped-event counts.
 */
public final class n_2 extends SQLiteOpenHelper implements d_2, o3.SynchronizationGuard, c_2 {
    public final p3.Clock e;
    public final e_2 f;

    public n_2(Context context, p3.Clock clock, e_2 config) {
        super(context, "scheduling_events.db", null, 1);
        this.e = clock;
        this.f = config;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0,"
                + " UNIQUE (backend_name, priority, extras))");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts (_id) ON DELETE CASCADE, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL, num_attempts INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL"
                + " REFERENCES events (_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The values that pick a context's row. */
    private static String[] key(TransportContext transportContext) {
        String extras = transportContext.extras == null ? "" : Base64.encodeToString(transportContext.extras, Base64.NO_WRAP);
        return new String[]{transportContext.backendName, String.valueOf(transportContext.getPriority().ordinal()), extras};
    }

    /** Loads up to limit events of exactly this context, oldest first. */
    public final List<i_2> O(SQLiteDatabase db, TransportContext transportContext, int limit) {
        Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name, e.timestamp_ms, e.payload FROM events e"
                + " JOIN transport_contexts t ON e.context_id = t._id"
                + " WHERE t.backend_name = ? AND t.priority = ? AND t.extras = ? ORDER BY e._id LIMIT ?",
                concat(key(transportContext), String.valueOf(limit)));
        return (List<i_2>) R(cursor, obj -> {
            Cursor c = (Cursor) obj;
            ArrayList<i_2> events = new ArrayList<>();
            while (c.moveToNext()) {
                g3.EventInternal event = new g3.EventInternal(c.getString(1), c.getBlob(3), c.getLong(2), new HashMap<>());
                events.add(new n3.b_2(c.getLong(0), transportContext, event));
            }
            return events;
        });
    }

    private static String[] concat(String[] values, String last) {
        String[] all = java.util.Arrays.copyOf(values, values.length + 1);
        all[values.length] = last;
        return all;
    }

    /** Applies fn to the cursor, then closes it. */
    public static Object R(Cursor cursor, a_2 fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Iterable<i_2> F(TransportContext transportContext) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object events = new EventMetadataLoader(this, transportContext).apply(db);
            db.setTransactionSuccessful();
            return (Iterable<i_2>) events;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void J(TransportContext transportContext, long timeMs) {
        SQLiteDatabase db = getWritableDatabase();
        String[] key = key(transportContext);
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timeMs);
        if (db.update("transport_contexts", values, "backend_name = ? AND priority = ? AND extras = ?", key) == 0) {
            values.put("backend_name", key[0]);
            values.put("priority", Integer.valueOf(key[1]));
            values.put("extras", key[2]);
            db.insert("transport_contexts", null, values);
        }
    }

    @Override
    public final void C(Iterable<i_2> events) {
        SQLiteDatabase db = getWritableDatabase();
        for (i_2 event : events) {
            db.execSQL("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id = ?", new Object[]{event.b()});
        }
    }

    @Override
    public final void x(Iterable<i_2> events) {
        SQLiteDatabase db = getWritableDatabase();
        for (i_2 event : events) {
            db.delete("events", "_id = ?", new String[]{String.valueOf(event.b())});
        }
    }

    @Override
    public final int b() {
        long oldest = this.e.getTime() - this.f.b;
        return getWritableDatabase().delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)});
    }

    @Override
    public final void v(int count, j3.c.DropReason reason, String logSource) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[]{logSource, reason.name()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.name()});
    }

    @Override
    public final Object runCriticalSection(o3.SynchronizationGuard.CriticalSection work) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
        } catch (SQLiteDatabaseLockedException e) {
            throw new o3.SynchronizationException("The database is locked.", e);
        }
        try {
            Object result = work.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** A function run on a database or a cursor. */
    public interface a_2 {
        Object apply(Object obj);
    }

    /** One metadata pair of an event: name a, value b. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }

    /** The store's settings: a batch size and the age (ms) after which events are dropped. */
    public static final class e_2 {
        public final int a;
        public final long b;

        public e_2(int batchSize, long maxAgeMs) {
            this.a = batchSize;
            this.b = maxAgeMs;
        }

        /** The most events loaded in one batch. */
        public final int c() {
            return this.a;
        }
    }
}
