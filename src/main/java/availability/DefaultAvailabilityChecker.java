/*
 * Stateless checker shared through the instance field; each call asks the package manager again,
 * so its answers follow installs, updates and disabling.
 */
package availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the Play services package from the PackageManager: missing 1, too old 2, disabled 3,
 * else 0.
 */
public final class DefaultAvailabilityChecker implements AvailabilityChecker {
	public static final DefaultAvailabilityChecker instance = new DefaultAvailabilityChecker();

	@Override
	public int check(Context context, int minVersion) {
		PackageInfo info;

		try {
			info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}

		// e.g. an installed versionCode of 1000 with minVersion 2000 returns 2; an equal version
		// passes.
		if (info.versionCode < minVersion) {
			return 2;
		}

		return info.applicationInfo.enabled ? 0 : 3;
	}
}
