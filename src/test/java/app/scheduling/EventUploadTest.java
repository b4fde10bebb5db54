/*
 * Exercises Uploader with SQLiteEventStore on a real Robolectric SQLite database. Both clocks
 * return 1000 ms. The backend lambda records sent transport names and returns the current answer,
 * the scheduler lambda records priority/attempt, and Runnable::run makes upload run on the test
 * thread. add() writes rows straight into the events table, so each test controls timestamps,
 * priorities and metadata.
 */
package app.scheduling;

import static d3.Priority.DEFAULT;
import static d3.Priority.HIGHEST;
import static d3.Priority.VERY_LOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import g3.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private static final TransportContext CTX = new TransportContext("cct", new byte[]{7}, DEFAULT);
    private final n3.SQLiteEventStore store = new n3.SQLiteEventStore(RuntimeEnvironment.getApplication(), () -> 1000L, new n3.SQLiteEventStore.Config(3, 500));
    private final SQLiteDatabase db = store.getWritableDatabase();
    private final List<String> scheduled = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    /**
     * Not final, so a test can change the backend's reply between uploads; the lambda reads it on
     * each call.
     */
    private Uploader.BackendResponse answer = new Uploader.BackendResponse(Uploader.BackendResponse.OK, 0);
    private final Uploader uploader = new Uploader(RuntimeEnvironment.getApplication(), (c, events) -> {
        events.forEach(e -> sent.add(e.transportName));
        return answer;
    }, store, (c, attempt) -> scheduled.add(c.getPriority() + "/" + attempt), Runnable::run, store, () -> 1000L, store);

    private long add(d3.Priority priority, String source) {
        // Recording a next call time first makes sure a transport_contexts row exists for this
        // priority, and the insert then finds that row by the priority's ordinal.
        store.recordNextCallTime(CTX.withPriority(priority), 0);
        ContentValues v = new ContentValues();
        v.put("context_id", DatabaseUtils.longForQuery(db, "SELECT _id FROM transport_contexts WHERE priority = ?",
                new String[]{"" + priority.ordinal()}));
        v.put("transport_name", source);
        v.put("timestamp_ms", 900);
        v.put("payload", new byte[]{1});
        return db.insert("events", null, v);
    }

    @After
    public void close() {
        store.close();
    }

    private String query(String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    @Test
    public void onlineCleansUpAndSendsStoredEventsOfflineReschedulesNextAttempt() {
        add(DEFAULT, "a");
        add(DEFAULT, "b");
        // This event is re-stamped to 100, which is 900 ms before the clock. The clean-up removes
        // it, so only a and b are sent.
        db.execSQL("UPDATE events SET timestamp_ms = 100 WHERE _id = ?", new Object[]{add(DEFAULT, "old")});
        int[] callbacks = {0};
        uploader.upload(CTX, 1, () -> callbacks[0]++);
        assertEquals(List.of("a", "b"), sent);
        // Offline, the second upload sends nothing and reschedules at attempt 3 + 1 = 4. The
        // completion callback still runs, which makes two calls in all.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        add(DEFAULT, "c");
        uploader.upload(CTX, 3, () -> callbacks[0]++);
        assertEquals(List.of("a", "b"), sent);
        assertEquals(List.of("DEFAULT/4"), scheduled);
        assertEquals(2, callbacks[0]);
    }

    @Test
    public void transientErrorRecordsAttemptAndBackOffThenSuccessDeletes() {
        add(DEFAULT, "a");
        add(DEFAULT, "b");
        answer = new Uploader.BackendResponse(Uploader.BackendResponse.TRANSIENT_ERROR, 30000);
        uploader.logAndUpdateState(CTX, 1);
        // A transient error keeps both events with one attempt each, sets the next request to 1000
        // + 30000 = 31000 and schedules attempt 2.
        assertEquals("1,1", query("SELECT group_concat(num_attempts) FROM events"));
        assertEquals("31000", query("SELECT next_request_ms FROM transport_contexts"));
        assertEquals(List.of("DEFAULT/2"), scheduled);
        answer = new Uploader.BackendResponse(Uploader.BackendResponse.OK, 5000);
        uploader.logAndUpdateState(CTX, 2);
        // Success deletes the events and stores 1000 + 5000 = 6000, but schedules nothing further.
        assertEquals("0", query("SELECT count(*) FROM events"));
        assertEquals("6000", query("SELECT next_request_ms FROM transport_contexts"));
        assertEquals(1, scheduled.size());
    }

    @Test
    public void invalidPayloadRecordsDroppedCountsPerLogSource() {
        answer = new Uploader.BackendResponse(Uploader.BackendResponse.INVALID_PAYLOAD, 0);
        add(DEFAULT, "a");
        add(DEFAULT, "b");
        add(DEFAULT, "a");
        uploader.logAndUpdateState(CTX, 1);
        add(DEFAULT, "a");
        uploader.logAndUpdateState(CTX, 1);
        // Dropped counts add up per transport name across uploads. a is dropped twice in the first
        // upload and once in the second, giving a:3, and b once, giving b:1. The reason text is
        // matched as the store writes it.
        assertEquals("a:3,b:1", query("SELECT group_concat(log_source || ':' || events_dropped_count) FROM"
                + " (SELECT * FROM log_event_dropped WHERE reason = 'INVALID_PAYLOD' ORDER BY log_source)"));
        assertEquals("0", query("SELECT count(*) FROM events"));
    }

    @Test
    public void batchLoadTakesOwnPriorityFirstFillsToLimitWithMetadata() {
        add(VERY_LOW, "v1");
        add(VERY_LOW, "v2");
        add(DEFAULT, "d");
        long h = add(HIGHEST, "h");
        for (String name : new String[]{"k1", "k2"}) {
            ContentValues v = new ContentValues();
            v.put("event_id", h);
            v.put("name", name);
            v.put("value", name + "v");
            db.insert("event_metadata", null, v);
        }
        List<String> loaded = new ArrayList<>();
        for (n3.PersistedEvent event : store.loadBatch(CTX.withPriority(HIGHEST))) {
            loaded.add(event.getId() + event.getEvent().transportName + event.getTransportContext().getPriority() + event.getEvent().metadata);
        }
        // The HIGHEST event leads, with its metadata as a name-to-value map. Other priorities then
        // fill the batch, DEFAULT before VERY_LOW and lower _id first. Only three events come
        // back, so v2 is left out.
        assertEquals(List.of(h + "hHIGHEST{k1=k1v, k2=k2v}", "3dDEFAULT{}", "1v1VERY_LOW{}"), loaded);
    }

    @Test
    public void schedulerConfigComparesByClockAndValues() {
        // Equality needs the same clock object and equal maps. A copied HashMap matches, while a
        // new lambda with the same result or a different priority key does not.
        p3.Clock clock = () -> 1L;
        SchedulerConfig.ConfigValue value = new SchedulerConfig.ConfigValue() {};
        SchedulerConfigValue config = new SchedulerConfigValue(clock, Map.of(DEFAULT, value));
        SchedulerConfigValue same = new SchedulerConfigValue(clock, new HashMap<>(Map.of(DEFAULT, value)));
        assertEquals(config, same);
        assertEquals(config.hashCode(), same.hashCode());
        assertNotEquals(config, new SchedulerConfigValue(() -> 1L, Map.of(DEFAULT, value)));
        assertNotEquals(config, new SchedulerConfigValue(clock, Map.of(HIGHEST, value)));
    }
}
