/*
 * Delivers Intents to receivers registered in this process without going through the system. Two
 * maps index the same ReceiverRecord objects, receivers by BroadcastReceiver and actions by action
 * string, and both are guarded by the monitor of receivers. sendBroadcast copies the matching
 * records under that lock and posts one runnable, so onReceive always runs after sendBroadcast has
 * returned and never inside the sender's call stack.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the app. Callers register and unregister by editing receivers and actions
 * while holding the lock of receivers; sendBroadcast delivers on the main looper.
 */
public final class LocalBroadcasts {
    private static LocalBroadcasts instance;

    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalBroadcasts(Context context) {
        this.context = context;
    }

    public static LocalBroadcasts getInstance(Context context) {
        // The class-level lock keeps two threads from building two instances; only the application
        // context is kept, so the singleton holds no Activity.
        synchronized (LocalBroadcasts.class) {
            if (instance == null) {
                instance = new LocalBroadcasts(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Queues the intent for every registered record of its action whose filter matches it.
     * Records marked dead before delivery are skipped. Returns whether any record matched.
     */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<ReceiverRecord> matches = new ArrayList<>();
        synchronized (receivers) {
            // Only records filed under this exact action are tested; an action absent from the map
            // matches nothing and the method returns false.
            ArrayList<ReceiverRecord> records = actions.get(intent.getAction());
            if (records != null) {
                // Resolved once before the loop, because the MIME type is the same for every
                // filter test.
                String type = intent.resolveTypeIfNeeded(context.getContentResolver());
                for (ReceiverRecord record : records) {
                    // IntentFilter.match returns a negative code on a mismatch, so >= 0 accepts
                    // any kind of match.
                    if (!record.dead && record.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcasts") >= 0) {
                        matches.add(record);
                    }
                }
            }
        }
        if (matches.isEmpty()) {
            return false;
        }
        // The matches were copied under the lock, so registrations made after this point do not
        // join this delivery.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiverRecord record : matches) {
                    if (!record.dead) {
                        record.receiver.onReceive(context, intent);
                    }
                }
            }
        });
        return true;
    }

    /**
     * One registration of a receiver; dead is set when it is unregistered.
     */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        /**
         * Setting this flag is how a queued delivery learns of an unregistration, since the
         * runnable holds its own copied list.
         */
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
