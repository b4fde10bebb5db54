package connection.support;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.Objects;

public final class ServiceIndexCache {
	public final SparseIntArray indexCache;
	public availability.AvailabilityChecker resolver;

	public ServiceIndexCache() {
		availability.DefaultAvailabilityChecker defaultResolver = availability.DefaultAvailabilityChecker.instance;
		this.indexCache = new SparseIntArray();
		this.resolver = defaultResolver;
	}

	/**
	 * Returns 0 at once when the adapter needs no availability check. Otherwise results are cached
	 * per minimum version in indexCache, where -1 means not yet resolved.
	 */
	public final int resolveIndex(Context context, api.ApiDefinition.Client serviceAdapter) {
		Objects.requireNonNull(context, "null reference");
		Objects.requireNonNull(serviceAdapter, "null reference");

		if (!serviceAdapter.requiresAvailability()) {
			return 0;
		}

		int simpleServiceId = serviceAdapter.getMinVersion();
		int internalServiceId = this.indexCache.get(simpleServiceId, -1);

		if (internalServiceId == -1) {
			int indexMarker = -1;

			for (int i = 0; i < this.indexCache.size(); i++) {
				int thisKey = this.indexCache.keyAt(i);

				// a higher requirement that already resolved to 0 covers this one too
				if (thisKey > simpleServiceId && this.indexCache.get(thisKey) == 0) {
					indexMarker = 0;

					break;
				}
			}

			if (indexMarker == -1) {
				internalServiceId = this.resolver.check(context, simpleServiceId);
			} else {
				internalServiceId = indexMarker;
			}

			// Stored so later calls for the same minimum version skip both the scan and the
			// resolver, unless the stored value is -1.
			this.indexCache.put(simpleServiceId, internalServiceId);
		}

		return internalServiceId;
	}
}
