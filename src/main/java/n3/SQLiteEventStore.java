/*
 * Keeps events in SQLite in linked tables. transport_contexts has one row per backend, priority
 * and extras; events rows point at a context; event_metadata rows point at an event. A separate
 * table keeps dropped-event counts. Contexts are matched by the three text values from key, so
 * loading, updating and inserting share one encoding. Deleting a context or an event removes its
 * dependents through ON DELETE CASCADE, which works only because onConfigure turns foreign keys
 * on. The same object is also the synchronization guard, with one database transaction as the
 * critical section.
 */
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
public final class SQLiteEventStore extends SQLiteOpenHelper implements EventStore, o3.SynchronizationGuard, ClientHealthMetricsStore {
    public final p3.Clock clock;
    public final Config config;

    public SQLiteEventStore(Context context, p3.Clock clock, Config config) {
        // Version 1. onUpgrade does nothing, so raising this number leaves the existing tables
        // unchanged.
        super(context, "scheduling_events.db", null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // SQLite enforces foreign keys only when they are enabled on the connection. Without this
        // call, the ON DELETE CASCADE clauses below would not run.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // UNIQUE on the three key columns keeps at most one row per context. next_request_ms
        // starts at 0.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0,"
                + " UNIQUE (backend_name, priority, extras))");
        // num_attempts counts failed sends and is raised by recordFailure.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts (_id) ON DELETE CASCADE, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL, num_attempts INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL"
                + " REFERENCES events (_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        // The composite primary key makes the INSERT OR IGNORE in recordLogEventDropped create a
        // row only once per source and reason.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The values that pick a context's row. */
    private static String[] key(TransportContext transportContext) {
        // Extras are encoded as Base64 text without line breaks to fit the TEXT column. The
        // priority is matched by its ordinal as text.
        String extras = transportContext.extras == null ? "" : Base64.encodeToString(transportContext.extras, Base64.NO_WRAP);
        return new String[]{transportContext.backendName, String.valueOf(transportContext.getPriority().ordinal()), extras};
    }

    /** Loads up to limit events of exactly this context, oldest first. */
    public final List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext transportContext, int limit) {
        // Ordering by _id returns the earliest inserted events first. For example, a limit of 50
        // loads the 50 lowest ids of this context.
        Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name, e.timestamp_ms, e.payload FROM events e"
                + " JOIN transport_contexts t ON e.context_id = t._id"
                + " WHERE t.backend_name = ? AND t.priority = ? AND t.extras = ? ORDER BY e._id LIMIT ?",
                concat(key(transportContext), String.valueOf(limit)));
        return (List<PersistedEvent>) tryWithCursor(cursor, obj -> {
            Cursor c = (Cursor) obj;
            ArrayList<PersistedEvent> events = new ArrayList<>();
            while (c.moveToNext()) {
                // Columns by index are 0 _id, 1 transport_name, 2 timestamp_ms and 3 payload.
                // Metadata starts empty and is not read from event_metadata here.
                g3.EventInternal event = new g3.EventInternal(c.getString(1), c.getBlob(3), c.getLong(2), new HashMap<>());
                // Each event gets the caller's context object, not one rebuilt from the row.
                events.add(new n3.PersistedEventValue(c.getLong(0), transportContext, event));
            }
            return events;
        });
    }

    private static String[] concat(String[] values, String last) {
        // For example, {"b","1","x"} with "50" gives {"b","1","x","50"}, which binds the limit as
        // the fourth parameter.
        String[] all = java.util.Arrays.copyOf(values, values.length + 1);
        all[values.length] = last;
        return all;
    }

    /** Applies fn to the cursor, then closes it. */
    public static Object tryWithCursor(Cursor cursor, Function fn) {
        // The cursor is closed even when fn throws.
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Iterable<PersistedEvent> loadBatch(TransportContext transportContext) {
        SQLiteDatabase db = getWritableDatabase();
        // If the loader throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // transaction back.
        db.beginTransaction();
        try {
            Object events = new EventMetadataLoader(this, transportContext).apply(db);
            db.setTransactionSuccessful();
            return (Iterable<PersistedEvent>) events;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void recordNextCallTime(TransportContext transportContext, long timeMs) {
        SQLiteDatabase db = getWritableDatabase();
        String[] key = key(transportContext);
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timeMs);
        // This is an upsert. It updates the context's row, and only when no row matched does it
        // insert one with the key values and the time. For example, the first call for a new
        // context updates 0 rows and then inserts.
        if (db.update("transport_contexts", values, "backend_name = ? AND priority = ? AND extras = ?", key) == 0) {
            values.put("backend_name", key[0]);
            // The priority passed through key as text and is stored back as an integer.
            values.put("priority", Integer.valueOf(key[1]));
            values.put("extras", key[2]);
            db.insert("transport_contexts", null, values);
        }
    }

    @Override
    public final void recordFailure(Iterable<PersistedEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        for (PersistedEvent event : events) {
            // One UPDATE runs per event. An id that has no row changes nothing.
            db.execSQL("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id = ?", new Object[]{event.getId()});
        }
    }

    @Override
    public final void recordSuccess(Iterable<PersistedEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        for (PersistedEvent event : events) {
            // Deleting an event also deletes its event_metadata rows through the cascade.
            db.delete("events", "_id = ?", new String[]{String.valueOf(event.getId())});
        }
    }

    @Override
    public final int cleanUp() {
        // For example, a time of 1,000,000 ms with maxAgeMs 600,000 gives a cutoff of 400,000, and
        // every event stamped before it is deleted.
        long oldest = this.clock.getTime() - this.config.maxAgeMs;
        return getWritableDatabase().delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)});
    }

    @Override
    public final void recordLogEventDropped(int count, j3.c.DropReason reason, String logSource) {
        SQLiteDatabase db = getWritableDatabase();
        // A zero row is inserted if none exists for this source and reason, and the count is then
        // added to it. So a first drop of 3 ends at 3, and a later drop of 2 brings it to 5.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[]{logSource, reason.name()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.name()});
    }

    @Override
    public final Object runCriticalSection(o3.SynchronizationGuard.CriticalSection work) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Only a lock error while beginning the transaction becomes SynchronizationException.
            // Exceptions from work pass through unchanged.
            db.beginTransaction();
        } catch (SQLiteDatabaseLockedException e) {
            throw new o3.SynchronizationException("The database is locked.", e);
        }
        try {
            Object result = work.execute();
            // The transaction is marked successful only after work returns. An exception from work
            // skips this line, so endTransaction rolls back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** A function run on a database or a cursor. */
    public interface Function {
        /**
         * Used with a cursor in tryWithCursor and with a database in loadBatch. Callers cast the
         * result.
         */
        Object apply(Object obj);
    }

    /** One metadata pair of an event: a name and a value. */
    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** The store's settings: a batch size and the age (ms) after which events are dropped. */
    public static final class Config {
        public final int batchSize;
        /**
         * cleanUp subtracts this from the clock's time to get the deletion cutoff.
         */
        public final long maxAgeMs;

        public Config(int batchSize, long maxAgeMs) {
            this.batchSize = batchSize;
            this.maxAgeMs = maxAgeMs;
        }

        /** The most events loaded in one batch. */
        public final int getLoadBatchSize() {
            return this.batchSize;
        }
    }
}
