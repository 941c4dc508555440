package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors that run tasks on the calling thread.
 */
public final class InlineExecutors {
    private static final Executor DIRECT = Runnable::run;

    public static Executor direct() {
        return DIRECT;
    }
}
