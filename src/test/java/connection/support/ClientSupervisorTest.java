/*
 * Robolectric tests of ClientSupervisor, which binds a service for several ServiceConnection
 * clients and delivers callbacks on the main looper. Clients of one ConnectionConfig must share a
 * single platform binding, which is released only after an idle delay. A bind that never connects
 * must time out and tell each client it was disconnected. Client simply records the binder or
 * component name it is given.
 */
package connection.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientSupervisorTest {
    static class Client implements ServiceConnection {
        IBinder binder;
        ComponentName lost;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            lost = name;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The supervisor runs on the main looper, so idle decides when its callbacks and delayed
     * releases run.
     */
    final ClientSupervisor supervisor = new ClientSupervisor(app, Looper.getMainLooper());
    final ConnectionConfig config = new ConnectionConfig("svc.START", "com.google.android.gms", 1);

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void sharesOneBindingAndUnbindsItAfterTheIdleDelay() {
        Binder binder = new Binder();
        // Registers binder as the service the shadow hands back when the component is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "S"), binder);
        Client first = new Client(), second = new Client();

        assertTrue(supervisor.bind(config, first, "t", null));
        // The first client gets the binder only after the looper runs; the second gets it within
        // bind because the connection already exists, and the shadow shows a single bound
        // connection.
        idle(0);
        assertSame(binder, first.binder);
        assertTrue(supervisor.bind(config, second, "t", null));
        assertSame(binder, second.binder);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Binding a client that is already bound throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> supervisor.bind(config, first, "t", null));

        supervisor.unbind(config, first);
        supervisor.unbind(config, second);
        // After both unbinds the binding is held for 5000 ms: at 4999 ms nothing is unbound, at
        // 5000 ms it is, and connectionStates is empty.
        idle(4999);
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        idle(1);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(supervisor.connectionStates.isEmpty());
    }

    @Test
    public void aBindWithNoAnswerTimesOutAndTellsItsClients() {
        Client first = new Client(), second = new Client();
        // No service is registered in this test, and both clients pass a callback that does
        // nothing.
        supervisor.bind(config, first, "t", r -> { });
        supervisor.bind(config, second, "t", r -> { });
        // At 299999 ms no client has been told anything; at 300000 ms each receives
        // onServiceDisconnected with the "unknown" component name.
        idle(299999);
        assertEquals(null, first.lost);
        idle(1);
        ComponentName unknown = new ComponentName("com.google.android.gms", "unknown");
        assertEquals(unknown, first.lost);
        assertEquals(unknown, second.lost);
    }
}
