/*
 * Checks that DelegatingScheduledExecutor waits out the delay on the timer but runs the callable
 * on the delegate executor, and that the returned future carries either the value or the thrown
 * exception.
 */
package h6;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegatingScheduleTest {

    @Test
    public void callableRunsAfterDelayOnDelegateAndCompletesFuture() throws Exception {
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        // Naming the delegate's thread lets the callable's own thread name prove where it ran.
        ExecutorService delegate = Executors.newSingleThreadExecutor(r -> new Thread(r, "delegate"));
        DelegatingScheduledExecutor executor = new DelegatingScheduledExecutor(delegate, timer);
        long start = System.nanoTime();
        ScheduledFuture<String> ok = executor.schedule(() -> Thread.currentThread().getName(), 100, MILLISECONDS);
        assertEquals("delegate", ok.get(5, SECONDS));
        // At least 100 ms, which is 100,000,000 ns, must pass before the result arrives.
        assertTrue(System.nanoTime() - start >= 100_000_000L);
        ScheduledFuture<String> failed = executor.schedule(() -> {
            throw new IOException("down");
        }, 0, MILLISECONDS);
        // A checked IOException from the callable comes back as the cause of the
        // ExecutionException, with its message kept.
        ExecutionException e = assertThrows(ExecutionException.class, () -> failed.get(5, SECONDS));
        assertEquals("down", e.getCause().getMessage());
        timer.shutdown();
        delegate.shutdown();
    }
}
