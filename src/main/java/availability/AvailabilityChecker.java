/*
 * Puts the Play services availability test behind one method, so callers depend only on its result
 * code.
 */
package availability;

import android.content.Context;

public interface AvailabilityChecker {
	/**
	 * 0 when Play services of at least minVersion can be used, else the reason it cannot.
	 */
	int check(Context context, int minVersion);
}
