/*
 * Tests how ServiceIndexCache turns an ApiDefinition.Client into an availability index. Clients
 * that don't require availability get 0 without any check, and the rest go through the cache's
 * resolver field, which a test can replace. The first test counts resolver calls to show which
 * answers are reused, and the second keeps the default resolver and drives it through
 * Robolectric's package manager.
 */
package connection.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiDefinition;

@RunWith(RobolectricTestRunner.class)
public class ServiceIndexCacheTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ServiceIndexCache cache = new ServiceIndexCache();

    /**
     * Builds an anonymous client from the two values, so each call differs only in what the cache
     * reads from it.
     */
    int resolve(boolean check, int minVersion) {
        return cache.resolveIndex(context, new ApiDefinition.Client() {
            @Override
            public boolean requiresAvailability() {
                return check;
            }

            @Override
            public int getMinVersion() {
                return minVersion;
            }
        });
    }

    @Test
    public void cachesTheCheckerAnswerPerMinimumVersion() {
        List<Integer> asked = new ArrayList<>();
        cache.resolver = (c, v) -> {
            asked.add(v);
            // The replacement checker answers 2 below version 30 and 0 from 30 on, recording each
            // version it is asked about.
            return v < 30 ? 2 : 0;
        };
        assertEquals(0, resolve(false, 10));
        assertEquals(2, resolve(true, 10));
        assertEquals(2, resolve(true, 10));
        assertEquals(0, resolve(true, 30));
        // The checker would give 2 for version 20, yet the answer is 0 and the checker isn't
        // asked, so a 0 cached for a higher minimum also covers lower ones.
        assertEquals(0, resolve(true, 20));
        assertEquals(Arrays.asList(10, 30), asked);
    }

    @Test
    public void theDefaultCheckerReadsThePlayServicesPackage() {
        // No Play Services package is installed yet, giving 1; then version code 7 falls short of
        // 8 (2), a disabled package gives 3, and an enabled one that meets 6 gives 0.
        assertEquals(1, resolve(true, 5));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = 7;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals(2, resolve(true, 8));
        PackageManager pm = context.getPackageManager();
        pm.setApplicationEnabledSetting(info.packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertEquals(3, resolve(true, 7));
        pm.setApplicationEnabledSetting(info.packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        assertEquals(0, resolve(true, 6));
    }
}
