/*
 * Tracks one service binding on behalf of several clients. connect starts the bind and posts a
 * timeout message on the supervisor's handler. The two ServiceConnection callbacks cancel that
 * timeout, store the binder and component name, forward the event to every client, and then set
 * state. Both callbacks hold the supervisor's connectionStates lock while they walk clients, so
 * any code that changes clients under the same lock cannot change the map mid-loop.
 */
package connection.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * One binding of a config, shared by its clients. state: 1 connected, 2 disconnected,
 * 3 connecting.
 */
public final class ManagedConnection implements ServiceConnection {
	public final HashMap<ServiceConnection, ServiceConnection> clients = new HashMap<>();
	public int state = 2;
	public boolean bound;
	public IBinder binder;
	public ComponentName componentName;
	public final ConnectionConfig config;
	public final ClientSupervisor supervisor;

	public ManagedConnection(ClientSupervisor supervisor, ConnectionConfig config) {
		this.supervisor = supervisor;
		this.config = config;
	}

	/**
	 * Binds the service (the answer comes on executor, or the main thread when it is null) and
	 * posts the timeout, message 1, after maxIdleMs.
	 */
	public final void connect(String tag, Executor executor) {
		// State is marked as connecting before the bind. It is reset to disconnected below if
		// bindService returns false.
		this.state = 3;
		this.bound = this.supervisor.bindingTracker.bindService(this.supervisor.context, this.config.getIntent(), this, this.config.bindFlags, executor);

		if (this.bound) {
			// The timeout message carries config as its object, so removeMessages(1, config) in
			// the callbacks cancels only this connection's timeout.
			this.supervisor.handler.sendMessageDelayed(this.supervisor.handler.obtainMessage(1, this.config), this.supervisor.maxIdleMs);
		} else {
			this.state = 2;
		}
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder binder) {
		synchronized (this.supervisor.connectionStates) {
			this.supervisor.handler.removeMessages(1, this.config);
			this.binder = binder;
			this.componentName = componentName;

			for (ServiceConnection client : this.clients.values()) {
				client.onServiceConnected(componentName, binder);
			}

			// State becomes connected only after every client has been told.
			this.state = 1;
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		synchronized (this.supervisor.connectionStates) {
			this.supervisor.handler.removeMessages(1, this.config);
			// On disconnect the binder is cleared, but componentName keeps the name that was
			// passed in.
			this.binder = null;
			this.componentName = componentName;

			for (ServiceConnection client : this.clients.values()) {
				client.onServiceDisconnected(componentName);
			}

			this.state = 2;
		}
	}
}
