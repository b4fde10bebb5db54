package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import g3.TransportContext;
import app.scheduling.Uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The two untyped fields depend on the method called. execute() expects an Uploader and a Map,
 * while apply expects an n3.SQLiteEventStore and a TransportContext.
 */
public final class EventMetadataLoader implements o3.SynchronizationGuard.CriticalSection, n3.SQLiteEventStore.Function {
    public final Object store;
    public final Object data;

    public EventMetadataLoader(Object store, Object data) {
        this.store = store;
        this.data = data;
    }

    @Override
    public final Object execute() {
        Uploader backend = (Uploader) this.store;
        Map map = (Map) this.data;
        Objects.requireNonNull(backend);
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each entry is reported as INVALID_PAYLOD with its integer value and its key.
            backend.healthStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(), j3.c.DropReason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        String str = "event_id";
        String str2 = "event_metadata";
        n3.SQLiteEventStore eventStore = (n3.SQLiteEventStore) this.store;
        TransportContext transportContext = (TransportContext) this.data;
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        // Loads up to eventStore.config.getLoadBatchSize() events of the context's own priority first.
        List<n3.PersistedEvent> lst = eventStore.loadEvents(sqLiteDatabase, transportContext, eventStore.config.getLoadBatchSize());
        // Fill the remaining capacity with events of the other priorities
        for (d3.Priority priority : d3.Priority.values()) {
            if (priority != transportContext.getPriority()) {
                // For example, a limit of 100 with 60 loaded leaves 40 for the next priority. The
                // loop stops once nothing remains.
                int remaining = eventStore.config.getLoadBatchSize() - lst.size();
                if (remaining <= 0) {
                    break;
                }
                lst.addAll(eventStore.loadEvents(sqLiteDatabase, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        // With no events the clause becomes event_id IN (), which SQLite accepts and which matches
        // nothing.
        sb.append("event_id IN (");
        int index = 0;
        while (true) {
            if (index >= ((ArrayList) lst).size()) {
                break;
            }
            sb.append(lst.get(index).getId());
            if (index < ((ArrayList) lst).size() - 1) {
                sb.append(',');
            }
            index++;
        }
        sb.append(')');
        Cursor cursor = sqLiteDatabase.query(str2, new String[]{str, "name", "value"}, sb.toString(), null, null, null, null);
        n3.SQLiteEventStore.tryWithCursor(cursor, new com.applovin.exoplayer2.i.MetadataCursorReader(hashMap, 2));
        // Each event with stored metadata is rebuilt with every name and value pair added. The
        // list entry is replaced in place, keeping its id, transport context and position.
        ListIterator listIterator = ((ArrayList) lst).listIterator();
        while (listIterator.hasNext()) {
            n3.PersistedEvent event = (n3.PersistedEvent) listIterator.next();
            if (hashMap.containsKey(event.getId())) {
                g3.EventInternal.Builder eventBuilder = event.getEvent().toBuilder();
                Iterator it = ((Set) hashMap.get(event.getId())).iterator();
                while (it.hasNext()) {
                    n3.SQLiteEventStore.Metadata metadata = (n3.SQLiteEventStore.Metadata) it.next();
                    eventBuilder.addMetadata(metadata.name, metadata.value);
                }
                listIterator.set(new n3.PersistedEventValue(event.getId(), event.getTransportContext(), eventBuilder.build()));
            }
        }
        // Own-priority events come first, then the other priorities in Priority order.
        return lst;
    }
}
