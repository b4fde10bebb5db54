/*
 * Argument check helper; checkNotNull throws with a fixed message and returns nothing, so it is
 * called as a statement.
 */
package connection.support;

public final class Checks {
	/**
	 * Throws NullPointerException when reference is null.
	 */
	public static void checkNotNull(Object reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
	}
}
