/*
 * Runs a PriorityRunnable on the test thread and checks, from inside the wrapped task, that the
 * thread ran at THREAD_PRIORITY_BACKGROUND.
 */
package app.priority;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityRunnableTest {

    @Test
    public void runsTheTaskAtBackgroundPriority() {
        int[] seen = {Integer.MIN_VALUE};
        new PriorityRunnable(() -> seen[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen[0]);
    }
}
