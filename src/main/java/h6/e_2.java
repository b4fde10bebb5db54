package h6;

import java.util.concurrent.Callable;

/** Hands the callable to the delegate executor and completes the completer with its outcome. */
public final class e_2 implements Runnable {
    public final f_2 a;
    public final Callable b;
    public final g_2.b_2 c;

    public e_2(f_2 executor, Callable callable, g_2.b_2 completer) {
        this.a = executor;
        this.b = callable;
        this.c = completer;
    }

    @Override
    public final void run() {
        this.a.c.execute(() -> {
            try {
                this.c.a(this.b.call());
            } catch (Exception e) {
                this.c.b(e);
            }
        });
    }
}
