/*
 * Groups the Client contract, through which a Play services API client declares whether
 * availability must be checked and which minimum version it needs.
 */
package api;

public final class ApiDefinition {
	/**
	 * A client of a Play services API.
	 */
	public interface Client {
		/** Whether Play services must be checked before the client is used. */
		boolean requiresAvailability();

		/** The lowest Play services version the client works with. */
		int getMinVersion();
	}
}
