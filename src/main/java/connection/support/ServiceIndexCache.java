package connection.support;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.Objects;

public final class ServiceIndexCache {
	public final SparseIntArray indexCache;
	public availability.AvailabilityChecker resolver;

	public ServiceIndexCache() {
		this.indexCache = new SparseIntArray();
		this.resolver = availability.DefaultAvailabilityChecker.instance;
	}

	/**
	 * Returns 0 at once when the client needs no availability check. Otherwise results are cached
	 * per minimum version in indexCache, where -1 means not yet resolved.
	 */
	public final int resolveIndex(Context context, api.ApiDefinition.Client client) {
		Objects.requireNonNull(context, "null reference");
		Objects.requireNonNull(client, "null reference");

		if (!client.requiresAvailability()) {
			return 0;
		}

		int minVersion = client.getMinVersion();
		int status = this.indexCache.get(minVersion, -1);

		if (status == -1) {
			int indexMarker = -1;

			for (int i = 0; i < this.indexCache.size(); i++) {
				int thisKey = this.indexCache.keyAt(i);

				// a higher requirement that already resolved to 0 covers this one too
				if (thisKey > minVersion && this.indexCache.get(thisKey) == 0) {
					indexMarker = 0;

					break;
				}
			}

			if (indexMarker == -1) {
				status = this.resolver.check(context, minVersion);
			} else {
				status = indexMarker;
			}

			// Stored so later calls for the same minimum version skip both the scan and the
			// resolver, unless the stored value is -1.
			this.indexCache.put(minVersion, status);
		}

		return status;
	}
}
