package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

// Runs camera work in order on one executor.
public final class CameraWorker {
    public final ExecutorService executor;

    public CameraWorker(ExecutorService executor) {
        this.executor = executor;
    }

    // The result completes after the work queued before the shutdown has run.
    public PendingResult shutdown() {
        PendingResult closed = new PendingResult();
        try {
            executor.execute(() -> closed.complete(null));
        } catch (RejectedExecutionException e) {
            closed.fail(e);
        }
        executor.shutdown();
        return closed;
    }
}
