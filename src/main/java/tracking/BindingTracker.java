/*
 * A single shared instance passes service binding and unbinding straight to the given Context,
 * choosing the bindService overload by whether an executor was supplied.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Binds and unbinds services for the supervisor.
 */
public final class BindingTracker {
	private static final BindingTracker instance = new BindingTracker();

	public static BindingTracker getInstance() {
		return instance;
	}

	/**
	 * Binds intent; the callbacks run on executor, or on the main thread when it is null.
	 */
	public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
		if (executor == null) {
			return context.bindService(intent, connection, flags);
		}

		// This overload takes flags before the executor and the connection, the reverse of the
		// three-argument form's order.
		return context.bindService(intent, flags, executor, connection);
	}

	public final void unbindService(Context context, ServiceConnection connection) {
		context.unbindService(connection);
	}
}
