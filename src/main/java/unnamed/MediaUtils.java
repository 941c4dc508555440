package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** Runs task on executor and waits for it at most timeoutMs; a late task goes on running. */
    public static void runWithTimeout(ExecutorService executor, long timeoutMs, Runnable task) {
        Future<?> future = executor.submit(task);
        try {
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (TimeoutException ignored) {
        }
    }
}
