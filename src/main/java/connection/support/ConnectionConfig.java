/*
 * Immutable value describing a service binding; equals and hashCode cover all three fields, so
 * equal configs work as one key in a map or set.
 */
package connection.support;

import android.content.Intent;

import java.util.Objects;

/**
 * What to bind: the service action, its package and the bind flags.
 */
public final class ConnectionConfig {
	public final String action;
	public final String packageName;
	public final int bindFlags;

	public ConnectionConfig(String action, String packageName, int bindFlags) {
		this.action = action;
		this.packageName = packageName;
		this.bindFlags = bindFlags;
	}

	/**
	 * The Intent that binds the service.
	 */
	public final Intent getIntent() {
		// Setting the package makes the Intent explicit to that app; bindFlags is not placed in
		// the Intent.
		return new Intent(this.action).setPackage(this.packageName);
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof ConnectionConfig)) {
			return false;
		}

		ConnectionConfig config = (ConnectionConfig) other;
		// Objects.equals allows a null action or packageName; two configs with both fields null
		// and equal flags are equal.
		return Objects.equals(this.action, config.action) && Objects.equals(this.packageName, config.packageName) && this.bindFlags == config.bindFlags;
	}

	@Override
	public final int hashCode() {
		// Hashes exactly the fields equals compares, so equal configs always give the same hash.
		return Objects.hash(this.action, this.packageName, this.bindFlags);
	}

	@Override
	public final String toString() {
		// Prints only the action, so configs that differ by package or flags print alike.
		return this.action;
	}
}
