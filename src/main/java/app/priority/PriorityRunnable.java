package app.priority;

/** Runs the wrapped task at background thread priority. */
public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;

    @Override
    public final void run() {
        // Lowers the calling thread's priority, which is never restored after the task.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.runnable.run();
    }

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
