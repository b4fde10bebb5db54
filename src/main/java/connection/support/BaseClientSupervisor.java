package connection.support;

import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Shares service bindings between the clients of one config.
 */
public abstract class BaseClientSupervisor {
	/**
	 * Joins serviceConnection to the binding of config; returns whether the service is bound.
	 */
	public abstract boolean bind(ConnectionConfig config, ServiceConnection serviceConnection, String tag, Executor executor);
}
