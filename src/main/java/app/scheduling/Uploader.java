/*
 * Sends one batch of stored events per attempt and chooses what comes next from the backend's
 * status. upload hands the work to the executor; logAndUpdateState loads the batch, calls the
 * backend outside any critical section, and then makes every store update through
 * guard.runCriticalSection. A transient error passes the batch to ScheduledJobTask and schedules
 * the next attempt; any other status records the batch as sent, counts events per transport on an
 * invalid payload, and ends with ScheduleDelayedTask.
 */
package app.scheduling;

import android.content.Context;

import g3.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/** Uploads the stored events of a transport context to the backend. */
public final class Uploader {
    public final Context context;
    public final Backend backend;
    public final n3.EventStore eventStore;
    public final WorkScheduler scheduler;
    public final Executor executor;
    public final o3.SynchronizationGuard guard;
    public final p3.Clock clock;
    public final n3.ClientHealthMetricsStore healthStore;

    public Uploader(Context context, Backend backend, n3.EventStore eventStore, WorkScheduler scheduler, Executor executor,
            o3.SynchronizationGuard guard, p3.Clock clock, n3.ClientHealthMetricsStore healthStore) {
        this.context = context;
        this.backend = backend;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.healthStore = healthStore;
    }

    /** Runs one attempt on the executor, then the callback. */
    public final void upload(TransportContext transportContext, int attempt, Runnable callback) {
        // Returns once the runnable is handed to the executor; the batch is sent later, on the
        // executor's thread.
        this.executor.execute(new NetworkAwareJobRunnable(this, transportContext, attempt, callback));
    }

    /** Sends the next batch of the context and records the outcome. */
    public final void logAndUpdateState(TransportContext transportContext, int attempt) {
        // The batch is loaded inside the guard's critical section, the same way every store access
        // below is made.
        Iterable<n3.PersistedEvent> events = (Iterable<n3.PersistedEvent>) this.guard.runCriticalSection(() -> this.eventStore.loadBatch(transportContext));
        // An empty batch ends the attempt with no backend call and no rescheduling.
        if (!events.iterator().hasNext()) {
            return;
        }
        List<g3.EventInternal> sent = new ArrayList<>();
        for (n3.PersistedEvent event : events) {
            sent.add(event.getEvent());
        }
        // The network call runs outside the guard, so the store is not held while waiting on the
        // backend.
        BackendResponse response = this.backend.send(transportContext, sent);
        if (response.status == BackendResponse.TRANSIENT_ERROR) {
            this.guard.runCriticalSection(new ScheduledJobTask(this, events, transportContext, response.waitMs));
            // A transient failure returns here, so recordSuccess and ScheduleDelayedTask are
            // skipped; e.g. a failing attempt 2 schedules attempt 3.
            this.scheduler.schedule(transportContext, attempt + 1);
            return;
        }
        // OK and INVALID_PAYLOAD both mark the batch as sent, so an invalid batch is not sent
        // again.
        this.guard.runCriticalSection(() -> {
            this.eventStore.recordSuccess(events);
            return null;
        });
        if (response.status == BackendResponse.INVALID_PAYLOAD) {
            HashMap<String, Integer> dropped = new HashMap<>();
            for (g3.EventInternal event : sent) {
                // Counts events by transportName, e.g. events from transports A, A and B give
                // {A=2, B=1}.
                dropped.merge(event.transportName, 1, Integer::sum);
            }
            this.guard.runCriticalSection(new EventMetadataLoader(this, dropped));
        }
        // Runs on both OK and INVALID_PAYLOAD, carrying the wait the backend asked for.
        this.guard.runCriticalSection(new ScheduleDelayedTask(this, transportContext, response.waitMs));
    }

    /** The backend, handed in by the caller. */
    public interface Backend {
        /** Sends the events of the context. */
        BackendResponse send(TransportContext transportContext, List<g3.EventInternal> events);
    }

    /** A backend's answer: a status and the wait (ms) it asks for before the next call. */
    public static final class BackendResponse {
        /**
         * Compared by value in logAndUpdateState, where every status other than TRANSIENT_ERROR
         * takes the success path.
         */
        public static final int OK = 0;
        public static final int TRANSIENT_ERROR = 1;
        public static final int INVALID_PAYLOAD = 2;

        public final int status;
        public final long waitMs;

        public BackendResponse(int status, long waitMs) {
            this.status = status;
            this.waitMs = waitMs;
        }
    }

    /** The scheduler, handed in by the caller. */
    public interface WorkScheduler {
        /** Schedules the given attempt for the context. */
        void schedule(TransportContext transportContext, int attempt);
    }
}
