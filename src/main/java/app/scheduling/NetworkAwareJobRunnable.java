/*
 * Runs one upload attempt for a transport context. Inside backend.guard it first runs a section
 * built from the event store, then checks connectivity: with a connected network the attempt goes
 * to backend.logAndUpdateState, otherwise RetryAttemptTask reschedules it. The callback runs in
 * every outcome, including after a SynchronizationException, so the caller always learns the job
 * ended.
 */
package app.scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import g3.TransportContext;
import app.scheduling.Uploader;

import java.util.Objects;

public final class NetworkAwareJobRunnable implements Runnable {
    public final Uploader backend;
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Runnable callback;

    public NetworkAwareJobRunnable(Uploader backend, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int attempt = this.attemptNumber;
        Runnable callback = this.callback;
        Objects.requireNonNull(backend);
        try {
            o3.SynchronizationGuard guard = backend.guard;
            n3.EventStore eventStore = backend.eventStore;
            Objects.requireNonNull(eventStore);
            // This section runs before the connectivity check, so it runs even on attempts that
            // are only rescheduled.
            guard.runCriticalSection(new z.CleanUpSection(eventStore, 2));
            // getActiveNetworkInfo returns null when no network is active; the check below treats
            // null like a disconnected network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) backend.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With no connected active network, nothing is sent here. RetryAttemptTask is run
            // through backend.guard and passes attempt + 1 on.
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                backend.guard.runCriticalSection(new RetryAttemptTask(backend, transportContext, attempt));
            } else {
                backend.logAndUpdateState(transportContext, attempt);
            }
        } catch (o3.SynchronizationException e) {
            // On SynchronizationException the next attempt, attempt + 1, goes to backend.scheduler
            // directly.
            backend.scheduler.schedule(transportContext, attempt + 1);
        } finally {
            // Running the callback in finally means it fires after success, after rescheduling and
            // after any exception.
            callback.run();
        }
    }
}
