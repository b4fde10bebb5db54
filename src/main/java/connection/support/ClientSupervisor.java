/*
 * Keeps one shared ManagedConnection per ConnectionConfig and lets many ServiceConnection clients
 * share it. bind creates or joins the entry, and unbind drops a client. When the last client
 * leaves, message 0 is posted on the handler, and SupervisorCallback later unbinds and removes the
 * entry unless a bind cancels that message first. Every read or change of connectionStates here
 * and in SupervisorCallback holds its monitor.
 */
package connection.support;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ClientSupervisor extends BaseClientSupervisor {
	@GuardedBy("connectionStates")
	public final HashMap connectionStates = new HashMap();
	public final Context context;
	public final tracking.BindingTracker bindingTracker;
	public final long maxIdleMs;
	public volatile handling.CallbackHandler handler;
	public final long retryDelayMs;

	public ClientSupervisor(Context context, Looper looper) {
		SupervisorCallback supervisorCallback = new SupervisorCallback(this);
		this.context = context.getApplicationContext();
		// Messages sent to this handler are processed by supervisorCallback, which reaches back
		// into this supervisor's map.
		this.handler = new handling.CallbackHandler(looper, supervisorCallback);
		this.bindingTracker = tracking.BindingTracker.getInstance();
		// 5000 ms is the delay that unbind waits before message 0 releases a connection with no
		// clients.
		this.retryDelayMs = 5000L;
		this.maxIdleMs = 300000L;
	}

	@Override
	public final boolean bind(ConnectionConfig config, ServiceConnection serviceConnection, String tag, Executor executor) {
		synchronized (this.connectionStates) {
			ManagedConnection connectionState = (ManagedConnection) this.connectionStates.get(config);

			if (connectionState == null) {
				connectionState = new ManagedConnection(this, config);
				connectionState.clients.put(serviceConnection, serviceConnection);
				connectionState.connect(tag, executor);
				this.connectionStates.put(config, connectionState);
			} else {
				// A client is joining, so any pending delayed unbind for this config is cancelled
				// and the connection is kept.
				this.handler.removeMessages(0, config);

				if (connectionState.clients.containsKey(serviceConnection)) {
					throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=" + config.toString());
				}

				connectionState.clients.put(serviceConnection, serviceConnection);

				// State 1 hands the stored component and binder to the new client at once. State
				// 2, which SupervisorCallback sets after unbinding, starts a new connect.
				switch (connectionState.state) {
					case 1:
						serviceConnection.onServiceConnected(connectionState.componentName, connectionState.binder);

						break;
					case 2:
						connectionState.connect(tag, executor);
				}
			}

			return connectionState.bound;
		}
	}

	/**
	 * Drops serviceConnection from the clients of config; when none is left, the connection is
	 * unbound after retryDelayMs (message 0) unless a client joins before.
	 */
	public final void unbind(ConnectionConfig config, ServiceConnection serviceConnection) {
		synchronized (this.connectionStates) {
			ManagedConnection connectionState = (ManagedConnection) this.connectionStates.get(config);
			connectionState.clients.remove(serviceConnection);

			if (connectionState.clients.isEmpty()) {
				this.handler.sendMessageDelayed(this.handler.obtainMessage(0, config), this.retryDelayMs);
			}
		}
	}
}
