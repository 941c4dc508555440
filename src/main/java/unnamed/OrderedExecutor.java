/*
 * Runs tasks one at a time on an ExecutorService. execute wraps each task so that, when it ends
 * (even by throwing), scheduleNext hands the next queued task to the service. The queue and the
 * active slot are guarded by this object's monitor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs tasks on the given service one after another, in the order they were handed in.
 */
public final class OrderedExecutor implements Executor {
    public final ExecutorService service;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public OrderedExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.offer(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // A chain is started only when none is running; otherwise the running task's finally block
        // picks up this one.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            service.execute(active);
        }
    }
}
