package app.scheduling;

import android.content.Context;

import g3.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/** Uploads the stored events of a transport context to the backend. */
public final class k_2 {
    public final Context a;
    public final a_2 b;
    public final n3.EventStore c;
    public final c_2 d;
    public final Executor e;
    public final o3.SynchronizationGuard f;
    public final p3.Clock g;
    public final n3.ClientHealthMetricsStore i;

    public k_2(Context context, a_2 backend, n3.EventStore eventStore, c_2 scheduler, Executor executor,
            o3.SynchronizationGuard guard, p3.Clock clock, n3.ClientHealthMetricsStore healthStore) {
        this.a = context;
        this.b = backend;
        this.c = eventStore;
        this.d = scheduler;
        this.e = executor;
        this.f = guard;
        this.g = clock;
        this.i = healthStore;
    }

    /** Runs one attempt on the executor, then the callback. */
    public final void upload(TransportContext transportContext, int attempt, Runnable callback) {
        this.e.execute(new NetworkAwareJobRunnable(this, transportContext, attempt, callback));
    }

    /** Sends the next batch of the context and records the outcome. */
    public final void a(TransportContext transportContext, int attempt) {
        Iterable<n3.PersistedEvent> events = (Iterable<n3.PersistedEvent>) this.f.runCriticalSection(() -> this.c.loadBatch(transportContext));
        if (!events.iterator().hasNext()) {
            return;
        }
        List<g3.EventInternal> sent = new ArrayList<>();
        for (n3.PersistedEvent event : events) {
            sent.add(event.getEvent());
        }
        b_2 response = this.b.a(transportContext, sent);
        if (response.status == b_2.TRANSIENT_ERROR) {
            this.f.runCriticalSection(new ScheduledJobTask(this, events, transportContext, response.waitMs));
            this.d.a(transportContext, attempt + 1);
            return;
        }
        this.f.runCriticalSection(() -> {
            this.c.recordSuccess(events);
            return null;
        });
        if (response.status == b_2.INVALID_PAYLOAD) {
            HashMap<String, Integer> dropped = new HashMap<>();
            for (g3.EventInternal event : sent) {
                dropped.merge(event.transportName, 1, Integer::sum);
            }
            this.f.runCriticalSection(new EventMetadataLoader(this, dropped));
        }
        this.f.runCriticalSection(new ScheduleDelayedTask(this, transportContext, response.waitMs));
    }

    /** The backend, handed in by the caller. */
    public interface a_2 {
        /** Sends the events of the context. */
        b_2 a(TransportContext transportContext, List<g3.EventInternal> events);
    }

    /** A backend's answer: a status and the wait (ms) it asks for before the next call. */
    public static final class b_2 {
        public static final int OK = 0;
        public static final int TRANSIENT_ERROR = 1;
        public static final int INVALID_PAYLOAD = 2;

        public final int status;
        public final long waitMs;

        public b_2(int status, long waitMs) {
            this.status = status;
            this.waitMs = waitMs;
        }
    }

    /** The scheduler, handed in by the caller. */
    public interface c_2 {
        /** Schedules the given attempt for the context. */
        void a(TransportContext transportContext, int attempt);
    }
}
