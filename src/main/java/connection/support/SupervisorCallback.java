/*
 * Handles the two messages that ClientSupervisor's handler carries, each with a ConnectionConfig
 * as obj. Message 0 releases a connection that still has no clients after the delay, and message 1
 * handles a connect attempt that got no callback in time. Both take the connectionStates lock, so
 * neither runs in the middle of bind or unbind.
 */
package connection.support;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorCallback implements Handler.Callback {
	public final ClientSupervisor supervisor;

	public SupervisorCallback(ClientSupervisor supervisor) {
		this.supervisor = supervisor;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
			case 0:
				synchronized (this.supervisor.connectionStates) {
					ConnectionConfig config = (ConnectionConfig) message.obj;
					ManagedConnection connectionState = (ManagedConnection) this.supervisor.connectionStates.get(config);

					// A bind during the delay adds a client, so the entry is kept. Otherwise the
					// entry is removed from the map whether or not it was still bound.
					if (connectionState != null && connectionState.clients.isEmpty()) {
						if (connectionState.bound) {
							connectionState.supervisor.handler.removeMessages(1, connectionState.config);

							connectionState.supervisor.bindingTracker.unbindService(connectionState.supervisor.context, connectionState);
							connectionState.bound = false;
							connectionState.state = 2;
						}

						this.supervisor.connectionStates.remove(config);
					}

					return true;
				}
			case 1:
				synchronized (this.supervisor.connectionStates) {
					ConnectionConfig config = (ConnectionConfig) message.obj;
					ManagedConnection connection = (ManagedConnection) this.supervisor.connectionStates.get(config);

					if (connection != null && connection.state == 3) {
						Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + config, new Exception());
						ComponentName componentName = connection.componentName;

						if (componentName == null) {
							String packageName = config.packageName;
							Checks.checkNotNull(packageName);
							componentName = new ComponentName(packageName, "unknown");
						}

						connection.onServiceDisconnected(componentName);
					}

					return true;
				}
			default:
				// Returning false tells the Handler that this callback did not handle the message.
				return false;
		}
	}
}
