package app.scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import g3.TransportContext;
import app.scheduling.k_2;

import java.util.Objects;

/**
 * Runs one attempt for a transport context, then always runs callback.
 */
public final class NetworkAwareJobRunnable implements Runnable {
    public final k_2 backend;
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Runnable callback;

    public NetworkAwareJobRunnable(k_2 backend, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.backend = backend;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        k_2 backend = this.backend;
        TransportContext transportContext = this.transportContext;
        int attempt = this.attemptNumber;
        Runnable callback = this.callback;
        Objects.requireNonNull(backend);
        try {
            o3.SynchronizationGuard guard = backend.f;
            n3.EventStore eventStore = backend.c;
            Objects.requireNonNull(eventStore);
            guard.runCriticalSection(new z.CleanUpSection(eventStore, 2));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) backend.a.getSystemService("connectivity")).getActiveNetworkInfo();
            // With no connected active network, nothing is sent here. RetryAttemptTask is run
            // through backend.f and passes attempt + 1 on.
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                backend.f.runCriticalSection(new RetryAttemptTask(backend, transportContext, attempt));
            } else {
                backend.a(transportContext, attempt);
            }
        } catch (o3.SynchronizationException e) {
            // On SynchronizationException the next attempt, attempt + 1, goes to backend.d directly.
            backend.d.a(transportContext, attempt + 1);
        } finally {
            // Runs even when another exception escapes.
            callback.run();
        }
    }
}
